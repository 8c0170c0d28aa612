/*
 * Gson maps a results payload into winners, per-player earnings, a participant, and winner ids
 * mapped to integers in insertion order.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class GameResults(
    @SerializedName("winners")
    val winners: List<WinnersItem>? = null,
    @SerializedName("earningsPerPlayer")
    val earningsPerPlayer: Int? = null,
    @SerializedName("participant")
    val participant: Participant? = null,
    @SerializedName("winnerIds")
    val winnerIds: LinkedHashMap<String, Int>? = null
)
