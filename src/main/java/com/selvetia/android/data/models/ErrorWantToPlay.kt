/*
 * Error payload with one required description string and no @Keep annotation.
 */
package com.selvetia.android.data.models

data class ErrorWantToPlay(
    val description: String
)
