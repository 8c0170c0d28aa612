/*
 * Declares the game operations as suspend calls, each answered with a
 * BasicFirebaseFunctionResponse. Most take a string-keyed map of request arguments, while the
 * counter and winners calls take none. configCreateGameAds accepts any Map, and the others require
 * a HashMap.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import java.util.HashMap

interface GameRepository {
    suspend fun getGameData(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun getPeoplePlaying(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun getGameResult(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun responseQuestion(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun increaseCounterPlayer(): BasicFirebaseFunctionResponse
    suspend fun decreaseCounterPlayer(): BasicFirebaseFunctionResponse
    suspend fun joinGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun configCreateGameAds(data: Map<String, Any?>): BasicFirebaseFunctionResponse
    suspend fun getGameWinners(): BasicFirebaseFunctionResponse
}
