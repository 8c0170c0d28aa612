// Stand-in for Firebase Auth (not served here): accounts kept in memory, with email/password and
// Google/Facebook credential sign-in and the errors Firebase gives. Tasks complete at once.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.StandInSupport
import java.util.Collections
import java.util.UUID

/**
 * Holds accounts in a list under the instance lock. Each sign-in method finds or makes an account
 * inside a lambda, and signIn stores it as currentUser and wraps it, or its FirebaseAuthException,
 * in a finished Task.
 */
class FirebaseAuth private constructor() {

    private val accounts = mutableListOf<FirebaseUser>()

    var currentUser: FirebaseUser? = null
        private set

    val uid: String?
        get() = currentUser?.uid

    /** Stand-in hook: the mails sent so far, as "VERIFY_EMAIL address" or "PASSWORD_RESET address". */
    val sentEmails: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        checkEmail(email, password)
        if (password.length < 6) throw FirebaseAuthWeakPasswordException(
            "ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]",
            "Password should be at least 6 characters"
        )
        if (findByEmail(email) != null) throw FirebaseAuthUserCollisionException(
            "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
        )
        newAccount().also {
            it.email = email.lowercase()
            it.password = password
        }
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signIn { emailAccount(email, password) }

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn {
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) emailAccount(credential.email!!, credential.secret)
        else accounts.firstOrNull { it.tokens[credential.provider] == credential.secret }
            ?: newAccount().also { it.tokens[credential.provider] = credential.secret }
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> = try {
        checkEmail(email, "-")
        val account = findByEmail(email) ?: throw userNotFound()
        sentEmails += "PASSWORD_RESET ${account.email}"
        StandInSupport.done()
    } catch (e: FirebaseAuthException) {
        StandInSupport.failed(e)
    }

    @Synchronized
    fun signOut() {
        // Only clears currentUser, and this class has no listeners to tell; Firebase also notifies
        // its auth-state and ID-token listeners on sign-out.
        currentUser = null
    }

    @Synchronized
    internal fun reset() {
        accounts.clear()
        currentUser = null
        sentEmails.clear()
    }

    /** The account that this email credential opens; reauthenticate checks credentials the same way. */
    internal fun account(credential: AuthCredential): FirebaseUser =
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) emailAccount(credential.email!!, credential.secret)
        else accounts.firstOrNull { it.tokens[credential.provider] == credential.secret }
            ?: throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.")

    private fun emailAccount(email: String, password: String): FirebaseUser {
        checkEmail(email, password)
        val account = findByEmail(email) ?: throw userNotFound()
        if (account.password != password) throw FirebaseAuthInvalidCredentialsException(
            "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."
        )
        return account
    }

    private fun checkEmail(email: String, password: String) {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        if (!EMAIL.matches(email)) throw FirebaseAuthInvalidCredentialsException(
            "ERROR_INVALID_EMAIL", "The email address is badly formatted."
        )
    }

    private fun findByEmail(email: String) = accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun newAccount() = FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").take(28)).also { accounts += it }

    private fun userNotFound() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."
    )

    private fun signIn(account: () -> FirebaseUser): Task<AuthResult> = try {
        val user = account()
        currentUser = user
        Tasks.forResult(AuthResult(user))
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
