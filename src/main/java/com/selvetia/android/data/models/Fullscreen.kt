/*
 * Gson model of fullscreen content: a duration number, content and web URLs, and a type string,
 * all optional.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Fullscreen(
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("contentUrl")
    val contentUrl: String? = null,
    @SerializedName("webUrl")
    val webUrl: String? = null,
    @SerializedName("type")
    val type: String? = null,
)
