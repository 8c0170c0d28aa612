/*
 * Holds ad type keys and values as companion constants; IMAGE_AD and ONLINE_VIDEO_FILE equal the
 * top-level IMAGE and GameConstants.TYPE_VIDEO.
 */
package com.selvetia.android.data.constants

class CreateQuestionAdsConstants {

    companion object {
        const val AD_TYPE = "adType"

        const val IMAGE_AD = "image"
        const val ONLINE_VIDEO_FILE = "online-video-file"
        const val AD_MOB_INTERSTITIAL = "admob-intersticial"

        const val URL = "url"
        const val URL_WEB = "urlWeb"

    }



}
