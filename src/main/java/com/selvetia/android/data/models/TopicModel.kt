/*
 * Gson-mapped topic holding a URL, a topic string, prize slots and an optional fullscreen ad.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class TopicModel(
        @SerializedName("topicUrl") var topicUrl: String = "",
        @SerializedName("topic") var topic: String = "",
        @SerializedName("prizeSlots") val prizeSlots: Any? = null,
        @SerializedName("ad") var ad: Fullscreen? = null
)
