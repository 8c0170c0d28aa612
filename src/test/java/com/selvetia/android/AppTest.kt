package com.selvetia.android

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import com.facebook.login.LoginManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.StandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.android.gms.tasks.Task
import com.pollfish.Pollfish
import com.pollfish.callback.SurveyInfo
import com.selvetia.android.utils.AuthenticationHandler
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's Robolectric tests: the stand-ins are emptied after each test (the next test's
 * Application attaches its listeners afresh), and helpers wait for the app's background work while the
 * main looper runs.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: SelvetiaApplication get() = RuntimeEnvironment.getApplication() as SelvetiaApplication
    val db: FirebaseDatabase get() = FirebaseDatabase.getInstance()
    val functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()

    @Before
    fun mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    @After
    fun resetStandIns() {
        StandIn.reset()
        GoogleSignIn.nextAccount = null
        LoginManager.nextResult = null
        MobileAds.failLoads = false
        Pollfish.nextSurvey = SurveyInfo()
    }

    /** Runs the main looper in small steps (coroutines on IO threads and ExoPlayer run in real time). */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until [condition] holds, failing after [seconds] of real time. */
    fun waitFor(seconds: Long = 10, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            idle(20)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The next activity [from] started, as its class name, waiting for it. */
    fun nextStarted(from: Activity, seconds: Long = 10): Intent {
        var next: Intent? = null
        waitFor(seconds, "an activity started by ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        return next!!
    }

    /** The result of [task], idling until it completes. */
    fun <T> done(task: Task<T>): T {
        waitFor(what = "a task") { task.isComplete }
        return task.result
    }

    /** An email account signed in, with its profile at users/{uid} and a matching session id. */
    fun signIn(email: String = "ana@example.com", password: String = "secreto1", profile: Map<String, Any?> = mapOf("name" to "Ana")): FirebaseUser {
        val auth = FirebaseAuth.getInstance()
        val user = done(auth.createUserWithEmailAndPassword(email, password)).user!!
        user.isEmailVerified = true
        done(db.getReference("users/${user.uid}").setValue(profile + ("email" to email)))
        AuthenticationHandler(app).createSessionId()
        idle(100)
        return user
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
    fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Whether a visible text on screen contains [text]. */
    fun Activity.shows(text: String) = texts(window.decorView).any { text in it }

    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The data of each call the app made to the server function [name]. */
    fun sent(name: String) = functions.calls.filter { it.name == name }.map { (it.data as Map<*, *>?).orEmpty() }

    /** The alert dialog on screen, if any. */
    fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** The message of the dialog on screen, if any. */
    fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The contrast ratio (1 to 21) of [view]'s text against the nearest background behind it. */
    fun contrast(view: TextView): Double {
        var behind: View = view
        while (behind.background == null) behind = behind.parent as View
        val color = when (val back = behind.background) {
            is ColorDrawable -> back.color
            is BitmapDrawable -> back.bitmap.getPixel(back.bitmap.width / 2, back.bitmap.height / 2)
            else -> throw AssertionError("Unknown background $back")
        }
        val (text, ground) = listOf(view.currentTextColor, color).map { ColorUtils.calculateLuminance(it) + 0.05 }
        return maxOf(text, ground) / minOf(text, ground)
    }

    /** A finger down and up on the middle of [view], dispatched from its window's root as a touch on the screen is. */
    fun tap(view: View) {
        val root = view.rootView as ViewGroup
        val spot = Rect(0, 0, view.width, view.height).also { root.offsetDescendantRectToMyCoords(view, it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, spot.exactCenterX(), spot.exactCenterY(), 0))
        }
        idle(200)
    }

    /** The visible texts under [view], for assertions on what a screen shows. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
