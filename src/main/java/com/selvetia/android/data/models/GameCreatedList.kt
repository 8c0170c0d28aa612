/*
 * Holds the scheduled games that Gson reads from the "scheduledGames" key; null when the key is
 * absent.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class GameCreatedList(
    @SerializedName("scheduledGames")
    val scheduledGames: List<ScheduledGamesItem>? = null
)
