/*
 * One downloadable entry holding a nullable URL, matched by property name.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep

@Keep
data class DownloadableData(
    val url: String?,
)
