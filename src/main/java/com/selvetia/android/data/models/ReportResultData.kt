/*
 * Immutable pair of a url string and an existMoreData flag; both must be given, since neither has
 * a default.
 */
package com.selvetia.android.data.models

data class ReportResultData(
    val url: String,
    val existMoreData: Boolean
)
