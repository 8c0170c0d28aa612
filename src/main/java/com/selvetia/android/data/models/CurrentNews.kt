/*
 * Wraps one news item plus a visibility flag; either key may be absent, leaving null.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrentNews(
    @SerializedName("data")
    val data: DataNews? = null,
    @SerializedName("forceVisibility")
    val forceVisibility: Boolean? = null,
)
