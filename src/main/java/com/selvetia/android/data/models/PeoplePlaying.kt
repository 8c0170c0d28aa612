package com.selvetia.android.data.models

/**
 * The live player count of a game room, as mainModeLivePlayerCounter returns it.
 */
data class PeoplePlaying(
    val counter: Int? = null
)
