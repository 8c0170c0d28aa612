/*
 * Gson fills a Question from JSON through its SerializedName keys, and toHasMap turns it back into
 * a map.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("key")
    val key: String,
    @SerializedName("question_text")
    var question: String,
    @SerializedName("ad")
    val ad: Boolean = false,
    @SerializedName("adDuration")
    val duration: Int = 0,
    @SerializedName("adType")
    val adType: String = "",
    @SerializedName("url")
    val url: String = ""
) {
    /**
     * Leaves out question, so the map holds only key and ad fields; duration goes under
     * "adDuration".
     */
    fun toHasMap() = hashMapOf(
        "key" to key,
        "ad" to ad,
        "adDuration" to duration,
        "adType" to adType,
        "url" to url
    )
}
