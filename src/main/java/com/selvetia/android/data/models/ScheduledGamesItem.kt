/*
 * Describes one scheduled game as Gson reads it from JSON, with every property nullable and
 * defaulting to null.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

/**
 * The schedule time comes in three forms: a date string, a millisecond value held as Long, and
 * scheduled_at. Nothing here keeps them consistent.
 */
data class ScheduledGamesItem(

	@field:SerializedName("schedule_date_string")
	val scheduleDateString: String? = null,

	@field:SerializedName("schedule_date_ms")
	val scheduleDateMs: Long? = null,

	@field:SerializedName("scheduled_at")
	val scheduledAt: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("prize")
	val prize: Int? = null,

	@field:SerializedName("startedAt")
	val startedAt: String? = null,

	@field:SerializedName("gameKey")
	val gameKey: String? = null,

	@field:SerializedName("gameMode")
	val gameMode: String? = null,

	@field:SerializedName("numberOfQuestions")
	val numberOfQuestions: Int? = null
)
