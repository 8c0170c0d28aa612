/*
 * Wraps the Room that Gson reads from the "room" key; null when the key is absent.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class GameMainModelFake(
    @SerializedName("room")
    val room: Room? = null
)
