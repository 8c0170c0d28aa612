/*
 * Implements CreateGameActivityRepository by handing each call to the inherited
 * fireBaseFunctionRequest with a fixed callable name. The caller's map goes along unchanged, and
 * the helper's response is returned as it is, with no checks or conversion here.
 */
package com.selvetia.android.repository

import android.content.Context

import com.selvetia.android.core.BaseRepositoryImpl
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse

class CreateGameActivityRepositoryImpl(val context: Context) :
    CreateGameActivityRepository,
    BaseRepositoryImpl() {

    override suspend fun getMainModeQuestions(): BasicFirebaseFunctionResponse {
        // Sends no payload, so only the function name decides what the server returns.
        return this@CreateGameActivityRepositoryImpl.fireBaseFunctionRequest(
            "getMainModeQuestions"
        )
    }

    override suspend fun createGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        // Creating a game calls the callable named prodScheduleGame.
        return this@CreateGameActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodScheduleGame",
            game
        )
    }

    override suspend fun editGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        // Editing takes the same map type as createGame but goes to a different callable.
        return this@CreateGameActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodEditScheduledGame",
            game
        )
    }

    override suspend fun requestGame(scheduleIdMap: HashMap<String, Any>): BasicFirebaseFunctionResponse {
        // The map named scheduleIdMap is sent to prodGetMainModeRoom.
        return this@CreateGameActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodGetMainModeRoom",
            scheduleIdMap
        )
    }
}
