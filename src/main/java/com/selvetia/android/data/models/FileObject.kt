/*
 * Wraps a single optional URL; leaving it out yields null.
 */
package com.selvetia.android.data.models

data class FileObject(
    val url: String? = null
)
