/*
 * Participant result read by Gson: answers, win status, correct count and payload.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class Participant(
    @SerializedName("answeredQuestions") val answeredQuestions: LinkedHashMap<String, Int>? = null,
    @SerializedName("isWinner") val isWinner: Boolean? = false,
    @SerializedName("winnerType") val winnerType: String? = null,
    @SerializedName("correctAnswers") val correctAnswers: Int? = null,
    @SerializedName("payload") val payload: Payload? = null
)
