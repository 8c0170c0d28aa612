/*
 * Carries the room, mode, spectator flag and prizes for joining a game; every field may be null.
 */
package com.selvetia.android.data.models

data class GameJoinData(
    val roomId: String? = null,
    val gameMode: String? = null,
    val isEspectator: Boolean? = null,
    val prizes: List<GamePrize>? = null
)
