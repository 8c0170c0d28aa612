/*
 * Groups a key, ads, a QuestionNew and an index; all default to null, so absent JSON fields stay
 * null.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class QuestionFull(

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("ads")
    val ads: Ads? = null,

    @SerializedName("question")
    val question: QuestionNew? = null,

    @SerializedName("index")
        val index: Int? = null,

) {

}
