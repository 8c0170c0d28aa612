/*
 * Declares suspend calls that list, start and delete created games, each taking a map with
 * nullable values and returning a BasicFirebaseFunctionResponse.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.models.BasicFirebaseFunctionResponse

interface CreatedGameListActivityRepository {

    suspend fun getCreatedGameList(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse

    suspend fun startGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse

    suspend fun deleteGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
}
