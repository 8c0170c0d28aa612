// Stand-in for Firebase Auth (not served here): what a sign-in provider knows of a user.
package com.google.firebase.auth

import android.net.Uri

interface UserInfo {
    val uid: String
    val providerId: String
    val email: String?
    val displayName: String?
    val photoUrl: Uri?
}
