/*
 * Robolectric tests of the admin console, plus helpers for driving it. adminAccount signs in an
 * email account and overwrites its uid, by reflection, with the console's own admin uid; console
 * then launches AdminActivity for that account. The tests cover the gate that sends other users to
 * login, and the live game panel that follows the game node and calls server functions to start
 * and advance the game. They also cover the maintenance toggle, the report and balance dialogs,
 * the installation id and logout. The dialog helpers act on the latest dialog and then idle
 * briefly, so its effect shows before the next check.
 */
package com.selvetia.android.admin

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.installations.FirebaseInstallations
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.admin.admin.AdminActivity
import com.selvetia.android.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** An email account whose uid is the console's first admin uid (the stand-in gives random uids). */
fun AppTest.adminAccount(email: String = "admin@example.com"): FirebaseUser {
    val user = signIn(email)
    // VALID_UID is read by reflection from AdminViewModelKt, so the test always uses whatever uid
    // the console checks against.
    val valid = Class.forName("com.selvetia.android.ui.admin.admin.AdminViewModelKt")
        .getDeclaredField("VALID_UID").apply { isAccessible = true }.get(null)
    // The uid field is replaced on this user object, so any code reading uid from the current user
    // sees the admin value.
    FirebaseUser::class.java.getDeclaredField("uid").apply { isAccessible = true }.set(user, valid)
    return user
}

/** The admin console opened by a signed-in admin. */
fun AppTest.console(): AdminActivity {
    adminAccount()
    // idle lets the console's first database reads and calls run before the test inspects it.
    return launch(AdminActivity::class.java).get().also { idle() }
}

/** The screen that [button] of [from] opens, started. */
fun <T : Activity> AppTest.open(from: Activity, button: Int, type: Class<T>): T {
    from.findViewById<View>(button).performClick()
    // Fails with a timeout if the click starts nothing; the class assertion catches a wrong
    // target.
    val next = nextStarted(from)
    assertEquals(type.name, next.component?.className)
    return launch(type, next).get().also { idle() }
}

fun AppTest.press(which: Int = BUTTON_POSITIVE) {
    // The latest dialog may be a platform or an androidx AlertDialog. The two share no type with
    // getButton, so each is cast separately; any other dialog fails on !!.
    when (val d = ShadowDialog.getLatestDialog()) {
        is android.app.AlertDialog -> d.getButton(which)
        is androidx.appcompat.app.AlertDialog -> d.getButton(which)
        else -> null
    }!!.performClick()
    // The short idle lets the button's action reach the screen before the next assertion.
    idle(50)
}

fun AppTest.pickItem(position: Int) {
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, position, 0)
    idle(50)
}

fun AppTest.clipboard(): String =
    app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

fun AppTest.call(name: String, seconds: Long = 10): Map<*, *> {
    // Waits for at least one call to name. It returns the data of the last such call, so after a
    // repeat call (such as page 1 of a report) the newest data is checked.
    waitFor(seconds, "a call to $name") { functions.calls.any { it.name == name } }
    return functions.calls.last { it.name == name }.data as Map<*, *>
}

/** The row at [position] of [list], laid out if the list hasn't been yet. */
fun row(list: RecyclerView, position: Int): View {
    // A list that has not been laid out has no view holders. Measuring it exactly at 1080 by 8000
    // and laying it out binds every row that fits in that height.
    if (list.findViewHolderForAdapterPosition(position) == null) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * A top-level copy of AppTest's text helper, usable from the helpers in this file.
 */
fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

class AdminConsoleTest : AppTest() {


    @Test
    fun gateSendsASignedOutUserToLoginAndLetsTheAdminIn() {
        adminAccount()
        // Signing out after the account exists leaves the admin email and password in place, so
        // the login screen below can sign in with them.
        FirebaseAuth.getInstance().signOut()
        db.getReference("game/roomId").setValue("room-1")
        val controller = launch(AdminActivity::class.java)
        val admin = controller.get()
        val login = nextStarted(admin)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(login.getBooleanExtra("from_admin", false))
        // While signed out, the console's content stays hidden and a login with the from_admin
        // flag is started.
        assertFalse(admin.findViewById<View>(R.id.scrollView).isShown)

        val loginScreen = launch(LoginActivity::class.java, login).get()
        loginScreen.findViewById<EditText>(R.id.email).setText("admin@example.com")
        loginScreen.findViewById<EditText>(R.id.password).setText("secreto1")
        loginScreen.findViewById<View>(R.id.button_start).performClick()
        waitFor(what = "the login to finish") { loginScreen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).resultCode)

        // The controller is paused, stopped and restarted before the result arrives and resumed
        // after it, as happens on returning from another activity.
        controller.pause().stop().restart()
        shadowOf(admin).receiveResult(login, Activity.RESULT_OK, null)
        controller.resume()
        waitFor(what = "the game and maintenance state") {
            admin.text(R.id.tv_game_id) == "room-1" && admin.text(R.id.button_maintenance_mode) == admin.getString(R.string.activate_maintenance_mode)
        }
        assertFalse(admin.isFinishing)
        assertTrue(admin.findViewById<View>(R.id.scrollView).isShown)
    }

    @Test
    fun gateLogsOutANonAdminAndAnyOtherLoginResultClosesTheConsole() {
        // A plain, non-admin account is signed out by the console and sent to login; a cancelled
        // result then closes the console.
        signIn("ana@example.com")
        val admin = launch(AdminActivity::class.java).get()
        val login = nextStarted(admin)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
        shadowOf(admin).receiveResult(login, Activity.RESULT_CANCELED, null)
        assertTrue(admin.isFinishing)
    }

    @Test
    fun liveGamePanelFollowsTheDatabaseStartsAndMovesTheGameOn() {
        // The seeded game: room-1, 7 seconds left, on the lobby screen with no current round.
        db.getReference("game").setValue(mapOf("roomId" to "room-1", "secondsRemaining" to 7,
            "status" to mapOf("currentScreen" to "LOBBY", "currentRound" to "")))
        // question_guide lists qb before qa, but the panel orders rows by index, so qa (index 0)
        // is row 0 and qb row 1.
        functions.setAnswer("prodGetMainModeRoom", mapOf("room" to mapOf("id" to "sched-1", "question_guide" to mapOf(
            "qb" to mapOf("index" to 1, "question" to mapOf("question_text" to "¿B?")),
            "qa" to mapOf("index" to 0, "question" to mapOf("question_text" to "¿A?"))))))
        functions.setAnswer("prodForceStartMainModeGameFromScheduleId", mapOf<String, Any>())
        val admin = console()
        val loaded = admin.findViewById<RecyclerView>(R.id.recyclerView_game_loaded)
        // Two loaded rows show that the room answer was fetched for room-1.
        waitFor(what = "the live game") { admin.text(R.id.tv_game_id) == "room-1" && loaded.adapter!!.itemCount == 2 }
        assertEquals("LOBBY", admin.text(R.id.textView_game_state))
        assertEquals("7", admin.text(R.id.textView_timer))
        assertEquals("¿A?", row(loaded, 0).findViewById<TextView>(R.id.textView_question).text.toString())
        assertEquals(View.VISIBLE, admin.findViewById<View>(R.id.button_start_game).visibility)
        assertEquals(View.GONE, admin.findViewById<View>(R.id.button_end_ad).visibility)

        admin.findViewById<View>(R.id.button_start_game).performClick()
        press()
        // The start call sends the room answer's id, sched-1, as scheduleId, not the roomId from
        // the database.
        assertEquals("sched-1", call("prodForceStartMainModeGameFromScheduleId")["scheduleId"])
        waitFor(what = "the start message") { dialogText() == admin.getString(R.string.successful_start_game) }

        db.getReference("game/status").setValue(mapOf("currentScreen" to "QUESTION", "currentRound" to "qa"))
        val endAd = admin.findViewById<View>(R.id.button_end_ad)
        // Round qa is index 0 of 2 questions, so the information line reads 0 + 1 over 2: "1/2
        // ¿A?".
        waitFor(what = "the question screen") { endAd.visibility == View.VISIBLE && admin.text(R.id.textView_game_information) == "1/2 ¿A?" }
        assertEquals(View.GONE, admin.findViewById<View>(R.id.button_start_game).visibility)
        endAd.performClick()
        // The first click on the end-ad button moves currentScreen to AD. The second click, once
        // the button shows again, moves to QUESTION with round qb, the question at index 1.
        waitFor(what = "the ad screen") { done(db.getReference("game/status/currentScreen").get()).value == "AD" }
        waitFor(what = "the button back") { endAd.visibility == View.VISIBLE }
        endAd.performClick()
        waitFor(what = "the next question") { done(db.getReference("game/status").get()).value == mapOf("currentScreen" to "QUESTION", "currentRound" to "qb") }
    }

    @Test
    fun startAfterTheRoomChangesToOneThatFailsToLoadDoesNotStartThePreviousSchedule() {
        db.getReference("game").setValue(mapOf("roomId" to "room-1", "status" to mapOf("currentScreen" to "LOBBY", "currentRound" to "")))
        functions.setAnswer("prodGetMainModeRoom", mapOf("room" to mapOf("id" to "sched-1", "question_guide" to mapOf(
            "qa" to mapOf("index" to 0, "question" to mapOf("question_text" to "¿A?"))))))
        functions.setAnswer("prodForceStartMainModeGameFromScheduleId", mapOf<String, Any>())
        val admin = console()
        waitFor(what = "room-1") { admin.findViewById<RecyclerView>(R.id.recyclerView_game_loaded).adapter!!.itemCount == 1 }
        // The failing answer is set before roomId changes, so the reload for room-2 gets the
        // error.
        functions.setAnswer("prodGetMainModeRoom", mapOf("error" to mapOf("description" to "Sala no encontrada")))
        db.getReference("game/roomId").setValue("room-2")
        waitFor(what = "the room-2 failure") { dialogText() == "Sala no encontrada" }
        press()
        admin.findViewById<View>(R.id.button_start_game).performClick()
        press()
        // call waits for a start call, so one is expected to happen, only not with room-1's
        // schedule.
        assertNotEquals("sched-1", call("prodForceStartMainModeGameFromScheduleId")["scheduleId"])
    }

    @Test
    fun maintenanceToggleAsksThenSetsTheNodeAndItsLabelFollows() {
        db.getReference("maintenance").setValue(false)
        val admin = console()
        val toggle = admin.findViewById<Button>(R.id.button_maintenance_mode)
        waitFor { toggle.text == admin.getString(R.string.activate_maintenance_mode) }
        toggle.performClick()
        // Declining the confirmation leaves the maintenance node false.
        press(BUTTON_NEGATIVE)
        assertEquals(false, done(db.getReference("maintenance").get()).value)
        toggle.performClick()
        press()
        waitFor(what = "the label") { toggle.text == admin.getString(R.string.deactivate_maintenance_mode) }
        assertEquals(true, done(db.getReference("maintenance").get()).value)
    }

    @Test
    fun reportsAskTheServerAndOfferTheUrlPageByPageAndTheBalanceShows() {
        functions.setAnswer("getReportUserGeneratedQuestionsAudit", mapOf("file" to mapOf("url" to "https:\\/\\/files\\/q.csv")))
        // Page "0" answers existMoreData true and page "1" false, so the console should make
        // exactly two calls.
        functions.setAnswerFunction("reportUsersFirebase") { data ->
            val page = (data as Map<*, *>)["page"].toString()
            mapOf("url" to "https://files/login-$page.csv", "existMoreData" to (page == "0"))
        }
        functions.setAnswer("balanceSelvetia", mapOf("balance" to "1500", "phoneTpaga" to "3001234567"))
        val admin = console()

        admin.findViewById<View>(R.id.button_reports_main).performClick()
        pickItem(1)
        // Two confirmations follow the report pick; only after both is the audit report called
        // with a date range.
        press()
        press()
        val dates = call("getReportUserGeneratedQuestionsAudit")
        // startDate has the shape yyyy-MM-ddTHH:mm:00.SSSZ, with the seconds always zero.
        assertTrue(dates["startDate"].toString().matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:00\\.\\d{3}Z")))
        assertTrue(dates.containsKey("endDate"))
        waitFor(what = "the report dialog") { dialogText() == admin.getString(R.string.report_generated) }
        // The negative button of the report dialog copies the URL.
        press(BUTTON_NEGATIVE)
        assertEquals("https://files/q.csv", clipboard())

        admin.findViewById<View>(R.id.button_reports_main).performClick()
        pickItem(4)
        waitFor(what = "the first page") { dialogText() == admin.getString(R.string.report_generated) }
        press(BUTTON_NEGATIVE)
        // After page 0 is copied, the console asks for page 1 by itself and shows a second report
        // dialog.
        waitFor(what = "the second page") { functions.calls.count { it.name == "reportUsersFirebase" } == 2 && !dialogText().isNullOrEmpty() }
        assertEquals("1", call("reportUsersFirebase")["page"].toString())
        press(BUTTON_NEGATIVE)
        assertEquals("https://files/login-1.csv", clipboard())

        admin.findViewById<View>(R.id.button_selvetia_balance).performClick()
        // The balance dialog joins the answer's balance and phoneTpaga on two lines.
        waitFor(what = "the balance") { dialogText() == "Balance TPaga: 1500\nTeléfono: 3001234567" }
    }

    @Test
    fun reportErrorsShowTheServerMessageOrTheErrorToastAndBlankIdsAreIgnored() {
        functions.setAnswer("reportVipSummary", mapOf("error" to mapOf("description" to "Sala desconocida")))
        functions.setAnswer("tpagaReportWithdrawl", mapOf<String, Any>())
        val admin = console()
        admin.findViewById<View>(R.id.button_reports_vip).performClick()
        pickItem(0)
        // Confirming with the game id still blank makes no call; the count of one below rests on
        // this.
        press()
        admin.findViewById<View>(R.id.button_reports_vip).performClick()
        pickItem(0)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etGameId).setText("room-9")
        press()
        assertEquals("room-9", call("reportVipSummary")["roomId"])
        assertEquals(1, functions.calls.count { it.name == "reportVipSummary" })
        waitFor(what = "the server message") { dialogText() == "Sala desconocida" }
        // A server error description is shown in a dialog, and the error_getting_report toast
        // follows as well.
        waitFor(what = "the toast") { toast() == admin.getString(R.string.error_getting_report) }

        // Clearing toasts keeps the VIP report's toast from satisfying the TPaga check below.
        ShadowToast.reset()
        admin.findViewById<View>(R.id.btn_reportsTPaga).performClick()
        press()
        press()
        call("tpagaReportWithdrawl")
        // An empty answer from tpagaReportWithdrawl also ends in the error toast.
        waitFor(what = "the toast") { toast() == admin.getString(R.string.error_getting_report) }
    }

    @Test
    fun installationIdCopiesOnceArrivedAndLogoutAsksThenSignsOut() {
        val admin = console()
        val button = admin.findViewById<View>(R.id.button_installation_id)
        // The button stays disabled until the installation id has arrived.
        waitFor(what = "the installation id") { button.isEnabled }
        button.performClick()
        assertEquals(done(FirebaseInstallations.getInstance().id), clipboard())

        admin.findViewById<View>(R.id.button_logout).performClick()
        // Declining the logout confirmation keeps the admin signed in; accepting it signs out and
        // opens LoginActivity.
        press(BUTTON_NEGATIVE)
        assertTrue(FirebaseAuth.getInstance().currentUser != null)
        admin.findViewById<View>(R.id.button_logout).performClick()
        press()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, nextStarted(admin).component?.className)
    }
}
