/*
 * Request body for a user-made question with its answer options, topic and correct answer index,
 * which is sent as a string.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateQuestionUserRequestModel(
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("answers")
    val answers: List<String?>? = null,
    @SerializedName("topic")
    val topic: String? = null,
    @SerializedName("correct_answer_index")
    val correctAnswerIndex: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
)
