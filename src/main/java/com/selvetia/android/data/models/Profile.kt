/*
 * Holds one user's profile fields, each with a default, so Profile() can be built with no
 * arguments.
 */
package com.selvetia.android.data.models

/**
 * Only verificationRequired defaults to true; earnings starts as an empty map.
 */
data class Profile(
    val name: String = "",
    val email: String = "",
    val birthDate: String = "",
    val pictureUrl: String = "",
    val gender: String = "",
    val publicProfilePicture: Boolean = false,
    val earnings: Map<String, Any> = hashMapOf(),
    val hasPlayedFirstGame: Boolean = false,
    val pictureReady: Boolean = false,
    val verificationRequired: Boolean = true
)
