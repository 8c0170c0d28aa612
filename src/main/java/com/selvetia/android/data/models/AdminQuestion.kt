/*
 * Holds one admin question as Gson reads it: text, answers, correct index, id, timestamp, metadata
 * and tags.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * Every field is nullable and defaults to null, so a missing JSON key stays null; createdAt is
 * BigInteger so numbers beyond Long's range still parse.
 */
data class AdminQuestion(
    @SerializedName("question_text")
    var question_text: String? = null,
    @SerializedName("answers")
    var answers: List<String>? = null,
    @SerializedName("correct_answer_index")
    var correctAnswerIndex: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("createdAt")
    var createdAt: BigInteger? = null,
    @SerializedName("metadata")
    var metadata: Metadata? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
)
