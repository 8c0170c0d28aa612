/*
 * Implements GameRepository by forwarding each call to fireBaseFunctionRequest from
 * BaseRepositoryImpl. Each method names one fixed server function and passes the caller's map
 * through unchanged. Methods without arguments pass null as the payload. Renaming a deployed
 * function therefore means changing its string here.
 */
package com.selvetia.android.repository

import com.selvetia.android.core.BaseRepositoryImpl
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import java.util.HashMap

class GameRepositoryImpl : BaseRepositoryImpl(), GameRepository {

    override suspend fun getGameData(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        // Function names use different prefixes, so each string must match its deployed name
        // exactly, character for character.
        return fireBaseFunctionRequest("prodGetMainModeRoom", data)
    }

    override suspend fun getPeoplePlaying(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("mainModeLivePlayerCounter", data)
    }

    override suspend fun getGameResult(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("mainModGetLiveGameResults", data)
    }

    override suspend fun responseQuestion(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("mainModeAnswerQuestion", data)
    }

    override suspend fun increaseCounterPlayer(): BasicFirebaseFunctionResponse {
        // Null, not an empty map, is sent as the payload for calls without arguments.
        return fireBaseFunctionRequest("prodIncrementPlayerCount", null)
    }

    override suspend fun decreaseCounterPlayer(): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("prodDecrementPlayerCount", null)
    }

    override suspend fun joinGame(data: HashMap<String, Any?>): BasicFirebaseFunctionResponse {
        return fireBaseFunctionRequest("joinMainModeGame", data)
    }

    override suspend fun configCreateGameAds(data: Map<String, Any?>): BasicFirebaseFunctionResponse {
        // Takes a read-only Map, unlike the other methods, and hands it on unchanged.
        return fireBaseFunctionRequest("setUserGeneratedQuestionSpinningWheelAd", data)
    }

    override suspend fun getGameWinners() : BasicFirebaseFunctionResponse {
        // Sends no payload, so the result depends only on the server side and the calling user.
        return fireBaseFunctionRequest("liveGameGetWinners", null)
    }
}
