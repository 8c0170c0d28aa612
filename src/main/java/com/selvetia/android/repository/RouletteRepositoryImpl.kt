/*
 * Fetches the prize wheel for a context and claims its prize through callable Cloud Functions,
 * returning each result as a NetworkResource. requestRouletteItems creates a wheel session once
 * and keeps its id in sessionId. getRouletteData and getRewardData both send that id, so a prize
 * can only be claimed for a session requested earlier. Server replies are read as loose maps: a
 * non-empty "error" map becomes a parsed error, and any exception, including a failed cast of the
 * reply, becomes a generic roulette error. Prizes are paired with colors from arrayColors to
 * become WheelElements.
 */
package com.selvetia.android.repository

import android.graphics.Color
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.PrizePoolItem
import com.selvetia.android.data.models.RewardData
import com.selvetia.android.data.network.ErrorCause
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.ui._view.roulette.WheelElement
import kotlinx.coroutines.tasks.await

class RouletteRepositoryImpl : RouletteRepository {

    private var functions= FirebaseFunctions.getInstance()
    /**
     * Read only by getRouletteItems, which picks an entry from the first digit of a prize's
     * position. Every one of the ten entries, positions 0 to 9, is reachable.
     */
    private val arrayColors = arrayListOf( // define color array
            "#19d265",
            "#f33959",
            "#43484d",
            "#ffc500",
            "#43484d",
            "#f33959",
            "#ffc500",
            "#f33959",
            "#43484d",
            "#ffc500"
    )

    /**
     * Id of the wheel session; once the create call returns one, it stays set for the life of this
     * instance.
     */
    private var sessionId = ""

    override suspend fun requestRouletteItems(contextType: String, contextId: String): NetworkResource<List<WheelElement>> {
        val auth= FirebaseAuth.getInstance()
        val userId = auth.currentUser?.uid ?: ""
        val map = mapOf(
                "userId" to userId,
                "contextType" to contextType,
                "contextId" to contextId
        )
        return try {
            // Once a session exists, the context arguments are ignored and the existing session is
            // fetched again.
            if (sessionId.isNotEmpty())
                return getRouletteData()
            val task = functions
                    .getHttpsCallable("createFortuneWheelSession")
                    .call(map)
            // The returns inside let leave requestRouletteItems itself. A null reply fails the
            // cast below and ends in the catch.
            task.await()?.data.let { results ->
                val valueMap = results as Map<String, Any?>
                // An absent or empty error map counts as success.
                if ((valueMap["error"] as Map<String, Any?>?)?.isNotEmpty() == true)
                    return NetworkResource.error(
                            MainErrorResponse.parseError(
                                    valueMap["error"] as Map<String, Any?>
                            )
                    )
                // A missing id becomes an empty string, which the next check reports as an error.
                sessionId = valueMap["fortuneWheelSessionId"]?.toString() ?: ""
                if (sessionId.isEmpty())
                    return NetworkResource.error(
                            MainErrorResponse.parseError(
                                    ErrorCause.ERROR_GETTING_DATA_ITEMS_FROM_ROULETTE
                            )
                    )
                // The session is created first and its contents are then loaded with a second
                // call.
                return getRouletteData()
            }
        } catch (e: Exception) {
            NetworkResource.error(
                    MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_DATA_ITEMS_FROM_ROULETTE)
            )
        }
    }

    private suspend fun getRouletteData(): NetworkResource<List<WheelElement>> {
        val map = mapOf(
                "sessionId" to sessionId
        )
        return try {
            val task = functions
                    .getHttpsCallable("getFortuneWheelCurrentSessionInformation")
                    .call(map)
            task.await()?.data.let { results ->
                val valueMap = results as Map<String, Any?>
                if ((valueMap["error"] as Map<String, Any?>?)?.isNotEmpty() == true)
                    return NetworkResource.error(
                            MainErrorResponse.parseError(
                                    valueMap["error"] as Map<String, Any?>
                            )
                    )
                // The prize list arrives as nested maps. Writing it back to JSON and reading it
                // with a TypeToken gives typed PrizePoolItems.
                val json = Gson().toJson(valueMap["fortuneWheelPrizes"])
                val type = object : TypeToken<List<PrizePoolItem>>() {}.type
                return NetworkResource.success(getRouletteItems(Gson().fromJson(json, type)))
            }
        } catch (e: Exception) {
            NetworkResource.error(
                    MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_DATA_ITEMS_FROM_ROULETTE)
            )
        }
    }

    private fun getRouletteItems(
        rouletteItems: List<PrizePoolItem>,
    ): List<WheelElement> {

        // fill items and colors
        val rewards: MutableList<WheelElement> = mutableListOf()
        for (i in rouletteItems.indices) {
            // the first digit of the index picks the color
            var colorIndex = i
            // Divides until one digit is left: position 7 stays 7, 12 becomes 1, 230 becomes 2.
            while (colorIndex > 9)
                colorIndex /= 10
            rewards.add(
                    WheelElement(
                            color = getColorH(arrayColors[colorIndex]),
                            item = rouletteItems[i]
                    )
            )
        }

        return rewards
    }

    /**
     * Claims the prize of the current session and reports its index and whether another pool can
     * be played.
     */
    override suspend fun getRewardData(): NetworkResource<RewardData> {
        val map = mapOf(
            "sessionId" to sessionId
        )
        return try {
            val task = functions
                .getHttpsCallable("claimFortuneWheelCurrentSessionPrize")
                .call(map)
            task.await()?.data.let { results ->
                val valueMap = results as Map<String, Any?>
                if ((valueMap["error"] as Map<String, Any?>?)?.isNotEmpty() == true)
                    return NetworkResource.error(
                        MainErrorResponse.parseError(
                            valueMap["error"] as Map<String, Any?>
                        )
                    )
                // A missing field, or one not delivered as Int or Boolean, falls back to 0 or
                // false.
                val rewardData =  RewardData(
                    prizeIndex = valueMap["prizeIndex"] as? Int ?: 0,
                    isNextPoolAvailable = valueMap["isNextPoolAvailable"] as? Boolean ?: false
                )
                return NetworkResource.success(rewardData)
            }
        } catch (e: Exception) {
            NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_DATA_FROM_ROULETTE)
            )
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read.
     */
    private fun getColorH(color: String): Int {
        return Color.parseColor(color)
    }
}
