/*
 * Describes a notice; only showPopUp is mutable, and all fields default to null.
 */
package com.selvetia.android.data.models

data class Notice(
    val id: String? = null,
    val url: String? = null,
    val type: String? = null,
    var showPopUp: Boolean? = null,
    val description: String? = null
)
