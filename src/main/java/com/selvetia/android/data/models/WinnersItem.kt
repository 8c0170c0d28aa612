/*
 * Describes one winner: avatar, name, id, correct-answer count and a mutable prize list; prizes
 * has no SerializedName, so Gson matches it by field name.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class WinnersItem(

    @SerializedName("avatarURL")
    val avatarURL: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("correctAnswers")
    val correctAnswers: Int? = 0,

    val prizes: MutableList<GamePrize> = mutableListOf()
)
