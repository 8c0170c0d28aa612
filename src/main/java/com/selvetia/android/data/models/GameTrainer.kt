/*
 * Gson-mapped bundle of state, user and room, each left null when its JSON key is absent.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class GameTrainer(
    @SerializedName("state") var state: State? = null,
    @SerializedName("user") var user: User? = null,
    @SerializedName("room") var room: Room? = null
)
