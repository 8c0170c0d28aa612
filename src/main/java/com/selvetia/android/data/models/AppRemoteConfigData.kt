/*
 * Holds a flat set of mutable settings, seven strings defaulting to empty and three flags
 * defaulting to false, so an instance is usable before any value is assigned.
 */
package com.selvetia.android.data.models

class AppRemoteConfigData {

    var androidMinVersion = ""
    var adBackgroundScreen = ""
    var titleHomeLoading = ""

    var androidMagicToggle = false

    var tPagaEnabled = false
    var prodIsHomeCustomBannerVisible = false
    var prodHomeCustomBannerTitle = ""
    var prodHomeCustomBannerDescription = ""
    var prodUserGeneratedQuestionSpecialPrize = ""

    var experimentRewardedAds = ""

    override fun toString(): String {
        // Starts with a newline and puts each field as name: value on its own line, so the dump
        // begins below any prefix it is appended to.
        return "\nandroidMinVersion: $androidMinVersion\n" +
                "adBackgroundScreen: $adBackgroundScreen\n" +
                "titleHomeLoading: $titleHomeLoading\n" +
                "androidMagicToggle: $androidMagicToggle\n" +
                "tPagaEnabled: $tPagaEnabled\n" +
                "prodIsHomeCustomBannerVisible: $prodIsHomeCustomBannerVisible\n" +
                "prodHomeCustomBannerTitle: $prodHomeCustomBannerTitle\n" +
                "prodHomeCustomBannerDescription: $prodHomeCustomBannerDescription\n" +
                "prodUserGeneratedQuestionSpecialPrize: $prodUserGeneratedQuestionSpecialPrize\n" +
                "experimentRewardedAds: $experimentRewardedAds"
    }
}
