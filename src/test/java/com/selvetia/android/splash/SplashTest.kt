/*
 * Checks SplashActivity's start-up routing. server registers the home config answer and sets
 * androidMinVersion in remote config; each test then launches the splash and checks which activity
 * it starts next, if any. A signed-out user goes to authentication once the configs load, and a
 * signed-in user whose session matches goes home. A session uuid stored for another device signs
 * the user out, a minimum version above the app's keeps a dialog that cannot be cancelled, and a
 * home-config error shows its description as a toast and stays.
 */
package com.selvetia.android.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selvetia.android.AppTest
import com.selvetia.android.ui.auth.AuthenticationActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.splash.SplashActivity
import com.selvetia.android.utils.PreferencesUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SplashTest : AppTest() {

    private fun server(minVersion: String = "2.0.0") {
        functions.setAnswer("getHomeConfig", mapOf("id" to "home", "expirationTimeForLiveVideoCache" to 86400))
        // The default 2.0.0 lets the splash go on; the update test passes 2.25.1 to get the
        // dialog.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("androidMinVersion" to minVersion))
    }

    private fun splash() = launch(SplashActivity::class.java).get()

    /** The splash's timers (logo swap, user check at 3 s) run on the main looper's clock. */
    private fun runTimers() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    @Test
    fun signedOutLoadsConfigsThenOpensAuthentication() {
        server()
        val splash = splash()
        assertEquals(AuthenticationActivity::class.java.name, nextStarted(splash).component?.className)
        // Only getHomeConfig is called before the authentication screen opens.
        assertEquals(listOf("getHomeConfig"), functions.calls.map { it.name })
        assertEquals("home", PreferencesUtils.homeConfig?.id)
        assertEquals("2.0.0", PreferencesUtils.remoteConfig.androidMinVersion)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signedInWithItsSessionOpensHome() {
        server()
        signIn()
        assertEquals(HomeActivity::class.java.name, nextStarted(splash()).component?.className)
        assertTrue(FirebaseAuth.getInstance().currentUser != null)
    }

    @Test
    fun sessionOpenedOnAnotherDeviceSignsOut() {
        server()
        val user = signIn()
        // A uuid for the user that differs from this device's session makes the splash sign out
        // and send the user to authentication.
        done(db.getReference("users/${user.uid}/uuid").setValue("otro-dispositivo"))
        assertEquals(AuthenticationActivity::class.java.name, nextStarted(splash()).component?.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun minimumVersionAboveOursOnlyOffersTheStore() {
        server("2.25.1")
        val splash = splash()
        waitFor(what = "the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        // The dialog is not cancelable, so pressing back leaves it showing.
        dialog.onBackPressed()
        // Running past the 3 second user check shows the dialog also blocks the timed navigation.
        runTimers()
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = nextStarted(splash)
        // The positive button opens the store page for this app's own package name.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${app.packageName}", store.action to store.dataString)
    }

    @Test
    fun homeConfigFailureShowsItsMessageAndStays() {
        // The error description becomes the toast text.
        functions.setAnswer("getHomeConfig", mapOf("error" to mapOf("description" to "Servidor en mantenimiento")))
        val splash = splash()
        waitFor(what = "the toast") { ShadowToast.getTextOfLatestToast() == "Servidor en mantenimiento" }
        // Even after the timers, nothing is started and the splash does not finish.
        runTimers()
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        assertEquals(listOf("getHomeConfig"), functions.calls.map { it.name })
    }
}
