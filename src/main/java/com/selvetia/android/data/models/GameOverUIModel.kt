/*
 * Holds a profile picture, name, optional winners list, and flag, type and URL fields for home and
 * result ads.
 */
package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseState

/**
 * Every field has a default, so an empty instance is valid.
 */
data class GameOverUIModel(
    val profilePicture: String = "",
    val name: String = "",
    val winners: List<WinnersItem>? = null,
    val adHome: Boolean = false,
    val adTypeHome: String = "",
    val adUrlHome: String = "",
    val adUrlHomeWeb: String = "",
    val adResult: Boolean = false,
    val adTypeResult: String = "",
    val adUrlResult: String = "",
    val adUrlResultWeb: String = "",
    val adGoogleResult: Boolean = false,
    val adGoogleReturn:Boolean = false
) : BaseState()
