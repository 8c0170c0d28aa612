/*
 * Wraps the single scheduled game read from the "scheduledGame" key, kept in the plural-named
 * field scheduledGames.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class GameCreatedToEdit(
    @SerializedName("scheduledGame")
    val scheduledGames: ScheduledGamesItem? = null
)
