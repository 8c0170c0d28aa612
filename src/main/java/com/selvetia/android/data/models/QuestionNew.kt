/*
 * Holds the question that QuestionFull nests: text, creation time, metadata, answers, answer
 * index, id and tags.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Gson leaves any field missing from the JSON as null.
 */
data class QuestionNew(

    @SerializedName("question_text")
    val questionText: String? = null,

    @SerializedName("createdAt")
    val createdAt: Long? = null,

    @SerializedName("metadata")
    val metadata: Metadata? = null,

    @SerializedName("answers")
    val answers: List<String>? = null,

    @SerializedName("correct_answer_index")
    val correctAnswerIndex: Int? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("tags")
    val tags: List<String>? = null
) {


}
