/*
 * Holds one quiz question that Gson maps from JSON. Every field is nullable and defaults to null,
 * so any key missing from the JSON leaves its field null.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class QuestionsItem(
	@field:SerializedName("question")
	var question: String? = null,

	@field:SerializedName("answers")
	var answers: List<String>? = null,

	@field:SerializedName("correct_answer_index")
	var correctAnswerIndex: Int? = null,

	@field:SerializedName("id")
	var id: String? = null,

	@field:SerializedName("ads")
	var ads: Ads? = null
)
