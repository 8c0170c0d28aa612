/*
 * Hands each CreatedGameListActivityRepository call to the inherited fireBaseFunctionRequest with
 * a fixed callable name and the caller's map, and returns the helper's response untouched.
 */
package com.selvetia.android.repository

import android.content.Context

import com.selvetia.android.core.BaseRepositoryImpl
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse

class CreatedGameListActivityRepositoryImpl(val context: Context) :
    CreatedGameListActivityRepository,
    BaseRepositoryImpl() {

    override suspend fun getCreatedGameList(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return this@CreatedGameListActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodGetScheduledGames",
            data
        )
    }

    /**
     * Starting goes to a force-start callable keyed by schedule, not through the createGame path
     * in CreateGameActivityRepositoryImpl.
     */
    override suspend fun startGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return this@CreatedGameListActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodForceStartMainModeGameFromScheduleId",
            data
        )
    }

    /**
     * The map, null values included, is passed to prodRemoveScheduledGame as it is.
     */
    override suspend fun deleteGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return this@CreatedGameListActivityRepositoryImpl.fireBaseFunctionRequest(
            "prodRemoveScheduledGame",
            data
        )
    }
}
