/*
 * Holds a game's settings, with non-null empty or zero defaults except fortuneWheelPoolIds, which
 * defaults to null.
 */
package com.selvetia.android.data.models

data class SettingsGameData (
	val prizePoolGrowthRate: Double = 0.0,
	val numberOfQuestions: Int = 0,
	val gameType: String = "",
	val vipTicketProductID: String = "",
	val prizeRules: List<PrizeRule> = listOf(),
	val fortuneWheelPoolIds: List<String>? = null
	)
