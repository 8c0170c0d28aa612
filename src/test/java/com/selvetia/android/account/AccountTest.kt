/*
 * Robolectric tests of the account area: the home screen's account tab, the profile screen, the
 * change-password screen and account deletion. Each test signs in through the base class and seeds
 * users/{uid} and any server function answers. It then drives the screens by clicks and typed text
 * and checks the database, the signed-in user, dialogs, toasts and the activities that were
 * started. The helpers reach a screen the way a user does. accountTab opens Home and switches to
 * its account tab, and profile goes one step further by launching the intent Home started. Most
 * waits allow 30 seconds of real time.
 */
package com.selvetia.android.account

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.storage.FirebaseStorage
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.account.AccountBalanceActivity
import com.selvetia.android.ui.account.AccountFragment
import com.selvetia.android.ui.account.BottomSheetAvatar
import com.selvetia.android.ui.account.ProfileActivity
import com.selvetia.android.ui.auth.AuthenticationActivity
import com.selvetia.android.ui.change_password.ChangePasswordActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.image_viewer.FullscreenPictureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {

    private val photo = "https://img.example/ana.png"

    /**
     * Matches one whole visible text exactly, unlike shows, which accepts any text that contains
     * the string.
     */
    private fun Activity.showsExactly(text: String) = text in texts(window.decorView)
    /**
     * Clicks a button of the latest dialog, cast to the androidx AlertDialog; which is one of the
     * DialogInterface.BUTTON_ constants.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    /**
     * Reads a child of users/{uid} for whoever is signed in at the moment of the call, blocking
     * through done until the read completes.
     */
    private fun user(path: String) = done(db.getReference("users/${FirebaseAuth.getInstance().uid}/$path").get()).value

    /** Home's account tab, once the profile from users/{uid} shows. */
    private fun accountTab(): Pair<HomeActivity, AccountFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = launch(HomeActivity::class.java).get()
        home.view<View>(R.id.imageView_account).performClick()
        // The tab's fragment is found by its "ACCOUNT" tag, so every test here depends on Home
        // adding it under that tag.
        val account = home.supportFragmentManager.findFragmentByTag("ACCOUNT") as AccountFragment
        // The user name text stays empty until the profile from users/{uid} arrives, so a
        // non-empty name means loading has finished.
        waitFor(30, what = "the profile") { home.view<TextView>(R.id.textView_user_name).text.isNotEmpty() }
        return home to account
    }

    /**
     * Asserts the target class of the next started intent and returns the intent, so the caller
     * can launch it.
     */
    private fun opened(from: Activity, type: Class<*>): Intent =
        nextStarted(from, 30).also { assertEquals(type.name, it.component?.className) }

    private fun profile(): ProfileActivity {
        val (home, _) = accountTab()
        home.view<View>(R.id.item_profile).performClick()
        // Robolectric does not start the next activity on its own, so the intent Home fired is
        // launched by hand.
        val profile = launch(ProfileActivity::class.java, opened(home, ProfileActivity::class.java)).get()
        waitFor(30, what = "the profile") { profile.view<EditText>(R.id.editText_name).text.isNotEmpty() }
        return profile
    }

    @Test
    fun accountTabShowsProfileOpensScreensChangesAvatarAndSignsOut() {
        signIn(profile = mapOf("name" to "Ana", "pictureUrl" to photo))
        // Two files under avatars give the avatar sheet exactly two rows, which the wait below
        // counts.
        FirebaseStorage.getInstance().addFiles("avatars", listOf("a1.png", "a2.png"))
        val (home, account) = accountTab()
        assertEquals("Ana", home.view<TextView>(R.id.textView_user_name).text.toString())

        home.view<View>(R.id.item_profile).performClick()
        opened(home, ProfileActivity::class.java)
        home.view<View>(R.id.item_balance).performClick()
        opened(home, AccountBalanceActivity::class.java)
        home.view<View>(R.id.imageView_user).performClick()
        assertEquals(photo, opened(home, FullscreenPictureActivity::class.java).getStringExtra("pictureUrl"))
        home.view<View>(R.id.item_email).performClick()
        // The email item starts a chooser; the mail intent it wraps sits in EXTRA_INTENT, with
        // SENDTO and a bare mailto: address.
        val mail = nextStarted(home, 30).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        home.view<View>(R.id.item_terms_and_conditions).performClick()
        assertEquals(home.getString(R.string.terms_and_link), nextStarted(home, 30).dataString)

        home.view<View>(R.id.textView_picture_edit).performClick()
        // The sheet lives in the account fragment's child fragment manager; its view must exist
        // before its list can be found.
        waitFor(30, what = "the avatar sheet") { account.childFragmentManager.fragments.any { it is BottomSheetAvatar && it.view != null } }
        val sheet = account.childFragmentManager.fragments.filterIsInstance<BottomSheetAvatar>().single()
        val avatars = sheet.requireView().findViewById<RecyclerView>(R.id.rv_avatar)
        waitFor(30, what = "the avatars") { avatars.childCount == 2 }
        avatars.getChildAt(1).performClick()
        // This is the URL the storage returns for avatars/a2.png, the second row clicked. The
        // profile node and the auth user's photo must both receive it.
        val avatar = "file:///firebase-storage/avatars/a2.png"
        waitFor(30, what = "the saved avatar") { user("pictureUrl") == avatar }
        waitFor(30, what = "the auth photo") { FirebaseAuth.getInstance().currentUser!!.photoUrl.toString() == avatar }
        waitFor(30, what = "the message") { home.showsExactly(home.getString(R.string.profile_picture_uploaded)) }

        home.view<View>(R.id.item_sign_out).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        opened(home, AuthenticationActivity::class.java)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun profileSavesNameAndDeletesAccount() {
        signIn(profile = mapOf("name" to "Ana", "birthDate" to "01/02/1990"))
        // A successful answer for the deletion function, so the flow below can reach the done
        // panel.
        functions.setAnswer("deleteAccountUser", mapOf("ok" to true))
        val profile = profile()
        assertEquals("01/02/1990", profile.view<TextView>(R.id.textView_birth_date).text.toString())
        profile.type(R.id.editText_name, "Ana María")
        profile.view<View>(R.id.button_save).performClick()
        waitFor(30, what = "the saved name") { user("name") == "Ana María" }
        waitFor(30, what = "the auth name") { FirebaseAuth.getInstance().currentUser!!.displayName == "Ana María" }
        waitFor(30, what = "the message") { profile.showsExactly(profile.getString(R.string.profile_updated)) }

        val uid = FirebaseAuth.getInstance().uid
        profile.view<View>(R.id.tv_deleteAccount).performClick()
        assertTrue(profile.view<View>(R.id.sv_deleteAccountProcess).isShown)
        profile.view<View>(R.id.tv_deleteAccount2).performClick()
        // In the deletion confirmation the negative button is the one that goes ahead: the done
        // panel follows, and the function is called once with the userId.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        waitFor(30, what = "the done panel") { profile.view<View>(R.id.sv_deleteAccountDone).isShown }
        assertEquals(mapOf("userId" to uid), functions.calls.single { it.name == "deleteAccountUser" }.data)
        profile.view<View>(R.id.btn_done).performClick()
        opened(profile, AuthenticationActivity::class.java)
        // After deletion the profile screen finishes with RESULT_OK, starts the authentication
        // screen and leaves no signed-in user.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun changePasswordChecksFieldsThenReauthenticatesAndUpdates() {
        signIn()
        val profile = profile()
        profile.view<View>(R.id.textView_change_password).performClick()
        val screen = launch(ChangePasswordActivity::class.java, opened(profile, ChangePasswordActivity::class.java)).get()
        // Each attempt types all three fields, clicks change and waits for the expected message.
        // The cases run in this order: a blank field, a mismatched confirmation, a new password
        // shorter than six characters, and a wrong current password.
        fun attempt(current: String, new: String, again: String, message: String) {
            screen.type(R.id.editText_current_password, current)
            screen.type(R.id.editText_new_password, new)
            screen.type(R.id.editText_new_password_confirmation, again)
            screen.view<View>(R.id.button_change).performClick()
            waitFor(30, what = message) { screen.showsExactly(message) }
        }
        attempt("", "nueva12", "nueva12", screen.getString(R.string.please_fill_all_fields))
        attempt("secreto1", "nueva12", "nueva13", screen.getString(R.string.passwords_does_not_match))
        attempt("secreto1", "corta", "corta", screen.getString(R.string.password_must_have_at_least_six_digits))
        attempt("otra123", "nueva12", "nueva12", "Contraseña actual incorrecta")
        // None of the four failed attempts closes the screen.
        assertFalse(screen.isFinishing)

        // Only the current password is retyped; the new password and its confirmation still hold
        // nueva12 from the last attempt.
        screen.type(R.id.editText_current_password, "secreto1")
        screen.view<View>(R.id.button_change).performClick()
        waitFor(30, what = "the screen to close") { screen.isFinishing }
        assertEquals(screen.getString(R.string.password_updated_sucessfully), ShadowToast.getTextOfLatestToast())
        FirebaseAuth.getInstance().signOut()
        // Signing in again with nueva12 succeeding shows the password really changed, not just the
        // message.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "nueva12").isSuccessful)
    }

    @Test
    fun profileNameRulesAndPasswordOnlyForEmailAccounts() {
        signIn()
        val profile = profile()
        assertTrue(profile.view<View>(R.id.textView_change_password).isShown)
        val name = profile.view<EditText>(R.id.editText_name)
        // A name of a single space gets the mandatory error, and the second typed name gets
        // not_valid.
        for ((typed, error) in listOf(" " to R.string.mandatory, "Don pendejo" to R.string.not_valid)) {
            name.setText(typed)
            profile.view<View>(R.id.button_save).performClick()
            waitFor(30, what = "the name error") { name.error?.toString() == profile.getString(error) }
        }
        idle()
        // idle gives any write time to land, and the stored name is still Ana, so neither invalid
        // name was saved.
        assertEquals("Ana", user("name"))

        FirebaseAuth.getInstance().signOut()
        // A Google credential account: for it the change-password item is hidden and the email
        // field can be edited and saved.
        val google = done(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-g", null))).user!!
        done(db.getReference("users/${google.uid}").setValue(mapOf("name" to "Gus")))
        val googleProfile = profile()
        assertFalse(googleProfile.view<View>(R.id.textView_change_password).isShown)
        googleProfile.type(R.id.textView_email, "gus@example.com")
        googleProfile.view<View>(R.id.button_save).performClick()
        waitFor(30, what = "the saved email") { user("email") == "gus@example.com" }
    }

    @Test
    fun failedDeletionShowsErrorAndKeepsAccount() {
        signIn()
        functions.setAnswer("deleteAccountUser", mapOf("error" to mapOf("code" to "internal", "description" to "falló")))
        val profile = profile()
        profile.view<View>(R.id.tv_deleteAccount).performClick()
        profile.view<View>(R.id.tv_deleteAccount2).performClick()
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        // The error dialog is told apart from the confirmation by its negative button not being
        // visible.
        waitFor(30, what = "the error dialog") { (ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && it.getButton(DialogInterface.BUTTON_NEGATIVE).visibility != View.VISIBLE } }
        // After a failed deletion the process panel stays on screen and the user remains signed
        // in.
        assertTrue(profile.view<View>(R.id.sv_deleteAccountProcess).isShown)
        assertTrue(FirebaseAuth.getInstance().currentUser != null)
    }
}
