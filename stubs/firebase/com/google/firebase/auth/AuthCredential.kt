// Stand-in for Firebase Auth (not served here): sign-in credentials and the providers that make them.
// A Google or Facebook credential is its token: the same token opens the same account.
package com.google.firebase.auth

open class AuthCredential internal constructor(
    val provider: String,
    internal val secret: String,
    internal val email: String? = null
) {
    val signInMethod: String
        get() = provider
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential(PROVIDER_ID, password, email)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, requireNotNull(idToken ?: accessToken) { "Must specify an idToken or an accessToken." })
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential(PROVIDER_ID, accessToken)
}
