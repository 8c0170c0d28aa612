/*
 * Next-game screen state that holds the prize and countdown as display strings, defaulting to
 * zero, plus mutable maintenance and home banner fields.
 */
package com.selvetia.android.ui.home

import com.selvetia.android.utils.BaseState

data class NextGameUIModel(
    val prize: String = "0",
    val hours: String = "00",
    val minutes: String = "00",
    val seconds: String = "00",
    var maintenance: Boolean = false,
    var isHomeCustomBannerVisible: Boolean = false,
    var homeCustomBannerTitle: String = "",
    var homeCustomBannerDescription: String = ""
) : BaseState()
