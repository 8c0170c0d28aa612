// Stand-in for Firebase Auth (not served here): an account of the in-memory FirebaseAuth.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.StandInSupport

class FirebaseUser internal constructor(private val auth: FirebaseAuth, override val uid: String) : UserInfo {

    /** The account's address; a test may set it, e.g. on an account made by Google or Facebook sign-in. */
    override var email: String? = null

    /** Stand-in hook as well: a test sets it to true to stand for the user opening the verification link. */
    var isEmailVerified: Boolean = false

    private var name: String? = null
    private var photo: Uri? = null
    internal var password: String? = null
    internal val tokens = mutableMapOf<String, String>()

    override val providerId: String
        get() = "firebase"
    override val displayName: String?
        get() = name
    override val photoUrl: Uri?
        get() = photo

    /** One entry per way of signing in to this account: "password", "google.com", "facebook.com". */
    val providerData: List<UserInfo>
        get() = (listOfNotNull(password?.let { EmailAuthProvider.PROVIDER_ID }) + tokens.keys).map { provider ->
            object : UserInfo {
                override val uid = tokens[provider] ?: this@FirebaseUser.email.orEmpty()
                override val providerId = provider
                override val email = this@FirebaseUser.email
                override val displayName = name
                override val photoUrl = photo
            }
        }

    fun reload(): Task<Void> = StandInSupport.done()

    fun sendEmailVerification(): Task<Void> = sendEmailVerification(null)

    fun sendEmailVerification(actionCodeSettings: ActionCodeSettings?): Task<Void> {
        val address = email ?: return StandInSupport.failed(
            FirebaseAuthException("ERROR_INVALID_RECIPIENT_EMAIL", "The user has no email address.")
        )
        auth.sentEmails += "VERIFY_EMAIL $address"
        return StandInSupport.done()
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        if (request.setsName) name = request.displayName
        if (request.setsPhoto) photo = request.photoUri
        return StandInSupport.done()
    }

    fun updatePassword(password: String): Task<Void> {
        if (password.length < 6) return StandInSupport.failed(
            FirebaseAuthWeakPasswordException(
                "ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]",
                "Password should be at least 6 characters"
            )
        )
        this.password = password
        return StandInSupport.done()
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = try {
        if (auth.account(credential) !== this) throw FirebaseAuthInvalidUserException(
            "ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user."
        )
        StandInSupport.done()
    } catch (e: FirebaseAuthException) {
        StandInSupport.failed(e)
    }
}
