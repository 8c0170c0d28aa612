/*
 * Mutable user profile and token counters; every field has an empty, false or zero default, so
 * User() builds a blank instance.
 */
package com.selvetia.android.data.models

data class User(
    var gender: String = "",
    var trainingTokensUpdatedAt: String = "",
    var publicProfilePicture: Boolean = false,
    var pictureUrl: String = "",
    var name: String = "",
    var birthDate: String = "",
    var uuid: String = "",
    var email: String = "",
    var hasPlayedFirstGame: Boolean = false,
    var questionsToUpload: Int = 0,
    var questionsToUploadAdTokensLeft: Int = 0,
    var trainingTokensLeft: Int = 0,
    var trainingAdTokensLeft: Int = 0
)
