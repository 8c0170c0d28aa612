/*
 * Holds a state type string and its nested StateData, both nullable, with Gson reading the JSON
 * keys type and stateData.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("type") var type: String? = null,
    @SerializedName("stateData") var stateData: StateData? = null
)
