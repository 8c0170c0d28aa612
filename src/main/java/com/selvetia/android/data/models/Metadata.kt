/*
 * Usage count and active flag, read by Gson; both default to null.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("timesUsed") val timesUsed: Int? = null,
    @SerializedName("isActive") val isActive: Boolean? = null
)
