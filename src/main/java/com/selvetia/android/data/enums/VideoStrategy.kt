/*
 * Two video handling strategies, cache and download, with lowercase string values.
 */
package com.selvetia.android.data.enums

enum class VideoStrategy(val value: String) {
    CACHE("cache"),
    DOWNLOAD("download"),
}
