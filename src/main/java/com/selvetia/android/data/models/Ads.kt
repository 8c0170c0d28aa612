/*
 * Holds optional ad slots read by Gson, each typed as Fullscreen and null when its key is absent.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

/**
 * The keys fullscreenReturn and fullScreenReturn, and fullscreenResults and fullScreenResults,
 * differ only in case; Gson matches names exactly, so each pair fills separate fields.
 */
data class Ads(
    @SerializedName("fullscreen")
    val fullScreen: Fullscreen? = null,
    @SerializedName("fullscreenResults")
    val fullscreenResults: Fullscreen? = null,
    @SerializedName("fullscreenReturn")
    val fullscreenReturn: Fullscreen? = null,
    @SerializedName("fullscreenEndGame")
    val fullscreenEndGame: Fullscreen? = null,
    @SerializedName("banner")
    var banner: Fullscreen? = null,
    @SerializedName("fullScreenReturn")
    var fullScreenReturn: Fullscreen? = null,
    @SerializedName("fullScreenResults")
    var fullScreenResults: Fullscreen? = null
)
