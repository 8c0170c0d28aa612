/*
 * Three slide texts; any field left unset stays an empty string.
 */
package com.selvetia.android.data.models

data class LobbySlide(
    val title: String = "",
    val subtitle: String = "",
    val message: String = ""
)
