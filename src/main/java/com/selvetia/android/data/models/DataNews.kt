/*
 * Gson model of a news item in which every field is a nullable string, including the creation and
 * publication timestamps, which stay unparsed text.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataNews(
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("published_at")
    val publishedAt: String? = null,
    @SerializedName("url")
    val url: String? = null,
)
