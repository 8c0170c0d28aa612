// Stand-in for Firebase Auth (not served here): a change of display name and/or photo.
package com.google.firebase.auth

import android.net.Uri

/**
 * Flags set fields, so updateProfile clears null-set values and keeps unset ones.
 */
class UserProfileChangeRequest private constructor(
    val displayName: String?,
    val photoUri: Uri?,
    internal val setsName: Boolean,
    internal val setsPhoto: Boolean
) {
    class Builder {
        private var name: String? = null
        private var photo: Uri? = null
        private var setsName = false
        private var setsPhoto = false

        fun setDisplayName(displayName: String?): Builder = apply {
            name = displayName
            setsName = true
        }

        fun setPhotoUri(photoUri: Uri?): Builder = apply {
            photo = photoUri
            setsPhoto = true
        }

        fun build() = UserProfileChangeRequest(name, photo, setsName, setsPhoto)
    }
}
