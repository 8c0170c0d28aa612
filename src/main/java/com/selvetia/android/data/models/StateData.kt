/*
 * Progress data with fractional seconds passed and an integer question index, both nullable and
 * mapped by Gson.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class StateData(
    @SerializedName("secondsPassed") var secondsPassed: Double? = null,
    @SerializedName("questionIndex") var questionIndex: Int? = null
)
