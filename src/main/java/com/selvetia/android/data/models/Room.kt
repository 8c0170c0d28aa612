/*
 * Describes one game room as Gson reads it from JSON, and a field-level SerializedName annotation
 * binds each property to its JSON key.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so keys missing from the JSON leave properties null.
 * question_guide keeps its key order and untyped values in a LinkedHashMap. The last four
 * properties are var, so callers may reassign them.
 */
data class Room(

	@field:SerializedName("userEntries")
	val userEntries: Int? = null,

	@field:SerializedName("settings")
	val settings: SettingsGameData? = null,

	@field:SerializedName("minimumRequiredPlayers")
	val minimumRequiredPlayers: Int? = null,

	@field:SerializedName("originalPrize")
	val originalPrize: Int? = null,

	@field:SerializedName("ads")
	val ads: Ads? = null,

	@field:SerializedName("question_guide")
	val questionGuide: LinkedHashMap<String,Any>? = null,

	@field:SerializedName("startedAt")
	val startedAt: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("prize")
	val prize: Int? = null,

	@field:SerializedName("results")
	var results: GameResults? = null,

	@field:SerializedName("createdAt")
	var createdAt: String? = null,

	@field:SerializedName("questions")
	var  questions: List<QuestionsItem>? = null,

	@field:SerializedName("gameMode")
	var  gameMode: String? = null
)
