/*
 * Declares suspend calls that load main-mode questions and that create, edit or request games,
 * each answered with a BasicFirebaseFunctionResponse.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.models.BasicFirebaseFunctionResponse

interface CreateGameActivityRepository {

    suspend fun getMainModeQuestions(): BasicFirebaseFunctionResponse

    suspend fun createGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun editGame(game: HashMap<String, Any>): BasicFirebaseFunctionResponse

    suspend fun requestGame(scheduleIdMap : HashMap<String, Any>) : BasicFirebaseFunctionResponse
}
