/*
 * Plain title and body pair, both non-null and read by property name.
 */
package com.selvetia.android.data.models

import androidx.annotation.Keep

@Keep
data class Data(
    val title: String,
    val body: String
)
