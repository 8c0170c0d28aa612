/*
 * Snapshot of a game's round, screen, start time and remaining seconds, ten by default.
 */
package com.selvetia.android.data.models

data class GameStatus(
    val currentRound: String = "",
    val currentScreen: String = "",
    val startTime: String = "",
    val secondsRemaining: Long = 10L
)
