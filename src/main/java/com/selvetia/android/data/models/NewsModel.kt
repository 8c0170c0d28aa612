/*
 * Wraps an optional CurrentNews that Gson reads from the currentNews key.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class NewsModel(
    @SerializedName("currentNews") val currentNews: CurrentNews? = null
)
