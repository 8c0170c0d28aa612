/*
 * Home configuration with a file, social media and two live-video timing values, zero when absent.
 */
package com.selvetia.android.data.models

data class HomeConfigResponse(
    val id: String? = null,
    val file: FileObject? = null,
    val expirationTimeForLiveVideoCache: Int = 0,
    val timeIntervalForLiveVideoDownloads: Int = 0,
    val socialMedia : SocialMedia? = null
)
