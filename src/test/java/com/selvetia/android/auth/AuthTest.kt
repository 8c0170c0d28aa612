/*
 * Exercises the sign-in, login, recovery and registration screens against the auth, database and
 * storage test doubles, following each flow to the activity it starts. account creates an email
 * user with a profile and signs out, answerSignIn returns RESULT_OK with no data to the screen an
 * activity started for a result, and assertSession matches the saved session id against
 * users/{uid}/uuid. Tests set GoogleSignIn.nextAccount or LoginManager.nextResult before clicking;
 * without a preset account the same answer leads to the error message.
 */
package com.selvetia.android.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.storage.FirebaseStorage
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.account.BottomSheetAvatar
import com.selvetia.android.ui.auth.AuthenticationActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.intro.IntroActivity
import com.selvetia.android.ui.login.FROM_ADMIN
import com.selvetia.android.ui.login.LoginActivity
import com.selvetia.android.ui.recover_password.RecoverPasswordActivity
import com.selvetia.android.ui.register.RegisterActivity
import com.selvetia.android.utils.AuthenticationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AuthTest : AppTest() {

    /**
     * A getter, so each use asks FirebaseAuth.getInstance() again.
     */
    private val auth get() = FirebaseAuth.getInstance()

    private fun Activity.click(id: Int) = view<View>(id).performClick()
    private fun Activity.error(id: Int) = view<TextView>(id).error?.toString()
    /**
     * True when the string appears in any text under the window's decor view.
     */
    private fun Activity.shows(text: Int) = getString(text) in texts(window.decorView)
    private fun Activity.check(vararg ids: Int) = ids.forEach { view<CheckBox>(it).isChecked = true }

    /**
     * Fails unless the next started intent targets type, then returns it so the test can launch
     * that screen; waits up to seconds.
     */
    private fun opened(from: Activity, type: Class<*>, seconds: Long = 10): Intent =
        nextStarted(from, seconds).also { assertEquals(type.name, it.component?.className) }

    /**
     * Reads the profile synchronously; the cast fails if no profile exists.
     */
    private fun profile(uid: String) = done(db.getReference("users/$uid").get()).value as Map<*, *>

    /** The session id in the app's preferences, also written to users/{uid}/uuid. */
    private fun assertSession(uid: String) {
        val uuid = AuthenticationHandler(app).getSessionIdSharedPreferences()
        assertTrue(uuid.isNotEmpty())
        assertEquals(uuid, profile(uid)["uuid"])
    }

    /** An email account with its profile at users/{uid}, signed out. */
    private fun account(email: String = "ana@example.com"): String {
        // The password secreto1 is the one the login and register tests type.
        val uid = done(auth.createUserWithEmailAndPassword(email, "secreto1")).user!!.uid
        done(db.getReference("users/$uid").setValue(mapOf("name" to "Ana", "email" to email)))
        // Signed out so each screen starts with no user.
        auth.signOut()
        return uid
    }

    /** Answers the sign-in screen that [from] started for a result. */
    private fun answerSignIn(from: Activity) = shadowOf(from).receiveResult(nextStarted(from), Activity.RESULT_OK, null)

    @Test
    fun hubGoogleSignInOfKnownUserStartsSessionAndOpensHome() {
        // Signs in once only to learn the uid, then signs out and writes a profile so the Google
        // user counts as known.
        val uid = done(auth.signInWithCredential(GoogleAuthProvider.getCredential("google-ana", null))).user!!.uid
        auth.signOut()
        done(db.getReference("users/$uid").setValue(mapOf("name" to "Ana")))
        val hub = launch(AuthenticationActivity::class.java).get()

        hub.click(R.id.google_button)
        answerSignIn(hub) // cancelled: no account
        waitFor(what = "the error") { hub.shows(R.string.error_occurred) }
        assertFalse(hub.view<View>(R.id.layout_progress).isShown)

        GoogleSignIn.nextAccount = GoogleSignInAccount("google-ana", "ana@example.com", "Ana")
        hub.click(R.id.google_button)
        answerSignIn(hub)
        opened(hub, HomeActivity::class.java)
        assertEquals(uid, auth.uid)
        assertSession(uid)
    }

    @Test
    fun hubLinksAndFacebookNewUserRegistersWithoutPassword() {
        val hub = launch(AuthenticationActivity::class.java).get()
        // register_text opens LoginActivity and mail_button opens RegisterActivity, as the two
        // checks assert.
        hub.click(R.id.register_text)
        opened(hub, LoginActivity::class.java)
        hub.click(R.id.mail_button)
        opened(hub, RegisterActivity::class.java)

        LoginManager.nextResult = LoginResult(AccessToken("facebook-eva"))
        hub.click(R.id.facebook_button)
        answerSignIn(hub)
        // A Facebook user with no profile is sent to registration, which is launched with that
        // intent.
        val register = launch(RegisterActivity::class.java, opened(hub, RegisterActivity::class.java)).get()
        val uid = auth.uid!!
        // The password field is hidden because the account already exists through Facebook.
        assertFalse(register.view<View>(R.id.editText_password).isShown)
        register.type(R.id.editText_user_name, "Eva")
        register.type(R.id.editText_email, "eva@example.com")
        register.check(R.id.cb_adult, R.id.checkbox_conditions)
        register.click(R.id.button_register)
        val intro = launch(IntroActivity::class.java, opened(register, IntroActivity::class.java))
        // A Facebook registration stores verificationRequired as false.
        assertEquals(listOf("Eva", "eva@example.com", false), profile(uid).let { listOf(it["name"], it["email"], it["verificationRequired"]) })
        assertSession(uid)
        // Pausing and resuming the intro lets it go on to home, which may take up to 30 seconds.
        intro.pause().resume()
        opened(intro.get(), HomeActivity::class.java, seconds = 30)
    }

    @Test
    fun emailLoginChecksFieldsMapsErrorsAndOpensHome() {
        val uid = account()
        val login = launch(LoginActivity::class.java).get()
        login.click(R.id.button_start)
        val mandatory = app.getString(R.string.mandatory)
        waitFor(what = "the mandatory errors") { login.error(R.id.email) == mandatory && login.error(R.id.password) == mandatory }

        // An unknown email maps to user-not-found, and a known email with a wrong password maps to
        // invalid credentials.
        for ((email, password, message) in listOf(
            Triple("eva@example.com", "secreto1", R.string.error_user_not_found),
            Triple("ana@example.com", "otra-clave", R.string.error_invalid_credentials)
        )) {
            login.type(R.id.email, email)
            login.type(R.id.password, password)
            login.click(R.id.button_start)
            waitFor(what = "the message for $email") { login.shows(message) }
        }
        login.type(R.id.password, "secreto1")
        login.click(R.id.button_start)
        opened(login, HomeActivity::class.java)
        assertSession(uid)
    }

    @Test
    fun loginFromAdminReturnsOkInsteadOfHome() {
        account()
        // With FROM_ADMIN set, the sign-up link is hidden and success finishes with RESULT_OK
        // instead of opening home.
        val login = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra(FROM_ADMIN, true)).get()
        assertFalse(login.view<View>(R.id.sign_up_text).isShown)
        login.type(R.id.email, "ana@example.com")
        login.type(R.id.password, "secreto1")
        login.click(R.id.button_start)
        waitFor(what = "the login to finish") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        account()
        val login = launch(LoginActivity::class.java).get()
        login.click(R.id.recover_password)
        val recover = launch(RecoverPasswordActivity::class.java, opened(login, RecoverPasswordActivity::class.java)).get()
        recover.click(R.id.button_recover)
        // The empty-field error is set at once, without waiting.
        assertEquals(app.getString(R.string.mandatory), recover.error(R.id.editText_email))

        recover.type(R.id.editText_email, "eva@example.com")
        recover.click(R.id.button_recover)
        // An email with no account gives only the generic error toast.
        waitFor(what = "the error toast") { toast() == app.getString(R.string.error_occurred) }

        recover.type(R.id.editText_email, "ana@example.com")
        recover.click(R.id.button_recover)
        waitFor(what = "the sent panel") { recover.view<View>(R.id.button_done).isShown }
        assertFalse(recover.view<View>(R.id.button_recover).isShown)
        // The test double records each sent mail as its type followed by the address.
        assertEquals(listOf("PASSWORD_RESET ana@example.com"), auth.sentEmails)
        recover.click(R.id.button_done)
        assertTrue(recover.isFinishing)
    }

    @Test
    fun registerChecksTheFormCreatesTheAccountAndIntroOpensHome() {
        account("eva@example.com")
        FirebaseStorage.getInstance().addFiles("avatars", listOf("a1.png"))
        val registerController = launch(RegisterActivity::class.java)
        var register = registerController.get()
        register.click(R.id.button_register)
        val mandatory = app.getString(R.string.mandatory)
        var termsShown = false // the snackbar is short-lived, so it is watched while the errors come
        waitFor(what = "the mandatory errors and the terms message") {
            termsShown = termsShown || register.shows(R.string.you_should_accept_terms)
            // The adult check reports its error through tv_adult, not through the checkbox.
            termsShown && listOf(R.id.editText_user_name, R.id.editText_email, R.id.editText_password, R.id.tv_adult).all { register.error(it) == mandatory }
        }

        // This user name is rejected as not valid, and an address with no dot in its domain is
        // rejected as invalid.
        register.type(R.id.editText_user_name, "Don gonorrea")
        register.type(R.id.editText_email, "ana@example")
        register.click(R.id.button_register)
        waitFor(what = "the name and email errors") {
            register.error(R.id.editText_user_name) == app.getString(R.string.not_valid) && register.error(R.id.editText_email) == app.getString(R.string.email_no_valid)
        }

        register.click(R.id.imageView_user)
        waitFor(what = "the avatar sheet") { register.supportFragmentManager.fragments.any { it is BottomSheetAvatar } }
        // Recreating the activity must not bring the avatar sheet back; idle lets the recreation
        // settle before the check.
        register = registerController.recreate().get()
        idle()
        assertTrue(register.supportFragmentManager.fragments.none { it is BottomSheetAvatar })
        register.click(R.id.imageView_user)
        waitFor(what = "the avatar sheet") { register.supportFragmentManager.fragments.any { it is BottomSheetAvatar } }
        val sheet = register.supportFragmentManager.fragments.filterIsInstance<BottomSheetAvatar>().single()
        val avatars = sheet.requireView().findViewById<RecyclerView>(R.id.rv_avatar)
        // The storage double holds one avatar, a1.png, so one row appears.
        waitFor(what = "the avatars") { avatars.childCount == 1 }
        avatars.getChildAt(0).performClick()

        register.type(R.id.editText_user_name, "Ana")
        register.type(R.id.editText_email, "eva@example.com")
        register.type(R.id.editText_password, "secreto1")
        register.check(R.id.cb_adult, R.id.checkbox_conditions)
        register.click(R.id.button_register)
        waitFor(what = "the address in use") { register.shows(R.string.account_already_in_use) }
        assertFalse(register.view<View>(R.id.layout_progress).isShown)

        register.type(R.id.editText_email, "ana@example.com")
        register.click(R.id.button_register)
        val intro = launch(IntroActivity::class.java, opened(register, IntroActivity::class.java)).get()
        val uid = auth.uid!!
        // pictureUrl is the storage file chosen in the sheet, and pictureReady is true.
        assertEquals(
            listOf("Ana", "ana@example.com", "file:///firebase-storage/avatars/a1.png", true),
            profile(uid).let { listOf(it["name"], it["email"], it["pictureUrl"], it["pictureReady"]) }
        )
        assertSession(uid)
        // Only one verification mail is sent, to the address that was finally registered.
        assertEquals(listOf("VERIFY_EMAIL ana@example.com"), auth.sentEmails)
        opened(intro, HomeActivity::class.java, seconds = 30)
    }
}
