package com.selvetia.android.data.models

/**
 * One VIP prize level of a room's settings: the ids of its prizes (GamePrize.id) and the video
 * that announces them (a VideoId value).
 */
data class PrizeRule(
    val prizeIds: List<String> = listOf(),
    val videoId: String = ""
)
