/*
 * A plain class rather than a data class, so equality compares instances, not fields.
 */
package com.selvetia.android.data.models

class FileData(val type: String? = null, val url: String? = null, val token: String? = null)
