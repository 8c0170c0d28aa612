/*
 * Carries an optional prize index that Gson reads from prizeIndex; defaults to null.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("prizeIndex") val prizeIndex: Int? = null
)
