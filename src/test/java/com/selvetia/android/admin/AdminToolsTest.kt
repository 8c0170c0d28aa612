/*
 * Drives the admin console screens through their views and checks what each one sends to the
 * backend functions or writes to the database. A test registers replies with functions.setAnswer,
 * opens a screen from the console with open, clicks and types into it, then reads the request back
 * with call and checks its fields, toasts or dialogs. The CreateGameActivity extensions find the
 * questions and selected lists by id and tap rows by position. createGame waits until the
 * questions list has at least one row, so questions must be registered before it is called.
 */
package com.selvetia.android.admin

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.ui.admin.createGame.CreateGameActivity
import com.selvetia.android.ui.admin.createQuestion.CreateQuestionActivity
import com.selvetia.android.ui.admin.createQuestionAds.CreateQuestionAdsActivity
import com.selvetia.android.ui.admin.createdGameList.CreatedGameListActivity
import com.selvetia.android.ui.admin.notice.NoticeManagerActivity
import com.selvetia.android.ui.admin.notifications.PushNotificationsActivity
import com.selvetia.android.ui.admin.settingsVIP.SettingsVIPActivity
import com.selvetia.android.ui.admin.withdraw.AdminWithdrawsActivity
import com.selvetia.android.utils.IntervalTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AdminToolsTest : AppTest() {


    /**
     * Builds count questions with ids q1 to qN and text "Pregunta N", so row position 0 carries
     * q1, which is what the payload checks rely on.
     */
    private fun questions(count: Int) = functions.setAnswer("getMainModeQuestions",
        mapOf("questions" to (1..count).map { mapOf("id" to "q$it", "question_text" to "Pregunta $it") }))

    private fun CreateGameActivity.list(id: Int) = findViewById<RecyclerView>(id)

    /**
     * Clicks the question text of each given row in the order given; a repeated position clicks
     * the same row again.
     */
    private fun CreateGameActivity.tap(vararg positions: Int) = positions.forEach {
        row(list(R.id.recyclerView_questions), it).findViewById<View>(R.id.textView_question).performClick()
    }

    /**
     * The number of rows in the selected list, which the tests treat as the count of chosen
     * questions.
     */
    private fun CreateGameActivity.selected() = list(R.id.recyclerView_selected).adapter!!.itemCount

    /**
     * Blocks until the questions list has rows, so taps made right after this call land on loaded
     * rows.
     */
    private fun createGame(): CreateGameActivity = open(console(), R.id.button_create_new_game, CreateGameActivity::class.java).also { game ->
        waitFor(what = "the questions") { game.list(R.id.recyclerView_questions).adapter!!.itemCount > 0 }
    }

    /**
     * Fails the test if the request has no payload map.
     */
    private fun Map<*, *>.payload() = this["payload"] as Map<*, *>

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun createGameSchedulesAMainGameWithItsQuestionsAdsAndDate() {
        // Six questions let five be chosen after one attempt that stops at four.
        questions(6)
        functions.setAnswer("prodScheduleGame", mapOf<String, Any>())
        val game = createGame()
        val root = game.window.decorView
        val adLink = root.findViewById<View>(R.id.editText_ad_link)
        assertFalse(adLink.isShown)
        root.findViewById<View>(R.id.checkBox_ad).performClick()
        assertTrue(adLink.isShown)
        // With the ad box on but no link or duration yet, tapping row 0 adds nothing, as the next
        // assertion shows.
        game.tap(0)
        assertEquals(0, game.selected())
        root.type(R.id.editText_ad_link, "https://ads/a.png")
        root.type(R.id.et_duration_ad, "5")
        // Now that the link and the duration 5 are filled, row 0 is accepted and carries the ad
        // fields that the q1 check below expects.
        game.tap(0)
        // Clearing the ad box means rows 1 to 3 go in without ad data.
        root.findViewById<CompoundButton>(R.id.checkBox_ad).isChecked = false
        game.tap(1, 2, 3)
        // One ad row plus three plain rows makes four, one short of the five the screen requires.
        assertEquals(4, game.selected())
        root.findViewById<View>(R.id.button_create_game).performClick()
        // The message is formatted with 5, the minimum number of questions.
        assertEquals(game.getString(R.string.error_min_question_selected, 5), toast())
        game.tap(4)
        val dateButton = game.findViewById<ButtonView>(R.id.button_date)
        val before = dateButton.text.toString()
        dateButton.performClick()
        // After the first press, the latest dialog is expected to be the interval time picker; it
        // is set to 10:40, and the second press confirms it.
        press()
        (ShadowDialog.getLatestDialog() as IntervalTimePickerDialog).updateTime(10, 40)
        press()
        assertTrue(dateButton.text.toString() != before)
        root.findViewById<View>(R.id.button_create_game).performClick()
        val sent = call("prodScheduleGame")
        val payload = sent.payload()
        assertEquals("main-mode", payload["gameMode"])
        val sentQuestions = payload["questions"] as List<*>
        // Keys follow tap order: positions 0 to 4 give q1 to q5.
        assertEquals(listOf("q1", "q2", "q3", "q4", "q5"), sentQuestions.map { (it as Map<*, *>)["key"] })
        // Numbers are turned into Long so the typed duration 5 matches 5L whether it was sent as
        // Int, Long or Double.
        assertEquals(mapOf("key" to "q1", "ad" to true, "adDuration" to 5L, "adType" to "online-video-file", "url" to "https://ads/a.png"),
            (sentQuestions[0] as Map<*, *>).mapValues { if (it.value is Number) (it.value as Number).toLong() else it.value })
        // Only the minute 40 with zero seconds is matched, not the hour or the date.
        assertTrue(sent["scheduleDate"].toString().contains(":40:00."))
        waitFor(what = "the screen to close") { game.isFinishing }
    }

    @Test
    fun vipGameNeedsItsPlayerMinimumAndExactlyTheSettingsQuestionCount() {
        questions(6)
        // The settings answer sets the VIP question count to two, so VIP needs exactly two
        // selections.
        functions.setAnswer("getGameSettings", mapOf("numberOfQuestions" to 2))
        functions.setAnswer("prodScheduleGame", mapOf<String, Any>())
        val game = createGame()
        game.tap(0)
        // Switching to VIP requests the settings in vip-mode and empties the selection made a
        // moment before.
        game.findViewById<View>(R.id.button_vip).performClick()
        assertEquals("vip-mode", call("getGameSettings")["gameMode"])
        assertEquals(0, game.selected())
        // Waits both for a questions request in vip-mode and for all six rows, so the later taps
        // use the reloaded list.
        waitFor(what = "the VIP questions") { functions.calls.any { it.name == "getMainModeQuestions" && (it.data as Map<*, *>)["gameMode"] == "vip-mode" } && game.list(R.id.recyclerView_questions).adapter!!.itemCount == 6 }
        game.tap(0)
        game.findViewById<View>(R.id.button_create_game).performClick()
        assertEquals(game.getString(R.string.error_vip_min_players_selected), toast())
        // An eleven-digit player count gets the same error as an empty one.
        game.window.decorView.type(R.id.editText_min_players, "99999999999")
        // Clears recorded toasts so the next check cannot pass on the earlier, identical message.
        ShadowToast.reset()
        game.findViewById<View>(R.id.button_create_game).performClick()
        assertEquals(game.getString(R.string.error_vip_min_players_selected), toast())
        game.window.decorView.type(R.id.editText_min_players, "3")
        game.findViewById<View>(R.id.button_create_game).performClick()
        // With three players set, one question out of two gives the count error formatted with 2.
        assertEquals(game.getString(R.string.error_vip_question_selected, 2), toast())
        game.tap(1)
        // An eleven-digit ticket count is rejected, while the empty value at the next step is
        // accepted.
        game.window.decorView.type(R.id.et_ticketsNeeded, "99999999999")
        game.findViewById<View>(R.id.button_create_game).performClick()
        assertEquals(game.getString(R.string.error_vip_tickets_needed), toast())
        game.window.decorView.type(R.id.et_ticketsNeeded, "")
        game.findViewById<View>(R.id.button_create_game).performClick()
        val payload = call("prodScheduleGame").payload()
        assertEquals("vip-mode", payload["gameMode"])
        // Compared as text because the count may be sent either as a string or as a number.
        assertEquals("3", payload["minimumRequiredPlayers"].toString())
    }

    @Test
    fun createdGamesListStartsDeletesCopiesAndEditsThroughTheEditCall() {
        // Two scheduled games whose ids (s1, s2) differ from their game keys (g1, g2), so the
        // checks can tell which value each action uses.
        functions.setAnswer("prodGetScheduledGames", mapOf("scheduledGames" to listOf(
            mapOf("id" to "s1", "gameKey" to "g1", "schedule_date_string" to "2026-12-20T20:00:00.000"),
            mapOf("id" to "s2", "gameKey" to "g2", "schedule_date_string" to "2026-12-21T20:00:00.000"))))
        functions.setAnswer("prodRemoveScheduledGame", mapOf<String, Any>())
        functions.setAnswer("prodForceStartMainModeGameFromScheduleId", mapOf<String, Any>())
        // The first edit is refused with a description, to check that the edit screen shows it and
        // stays open.
        functions.setAnswer("prodEditScheduledGame", mapOf("error" to mapOf("description" to "Juego ya iniciado")))
        questions(5)
        val list = open(console(), R.id.btn_go_to_games, CreatedGameListActivity::class.java)
        val games = list.findViewById<RecyclerView>(R.id.recycler_games)
        waitFor(what = "the games") { games.adapter!!.itemCount == 2 }
        // Tapping the id copies the game key g1, not the schedule id.
        row(games, 0).findViewById<View>(R.id.tv_id).performClick()
        assertEquals("g1", clipboard())
        // Deleting row 1 sends s2 and removes that row from the list, leaving one.
        row(games, 1).findViewById<View>(R.id.btn_delete_game).performClick()
        assertEquals("s2", call("prodRemoveScheduledGame")["scheduleId"])
        assertEquals(1, games.adapter!!.itemCount)
        waitFor(what = "the delete message") { dialogText() == list.getString(R.string.game_delete_successful) }

        // After the delete only s1 remains, so editing row 0 must send scheduleId s1.
        row(games, 0).findViewById<View>(R.id.btn_edit_game).performClick()
        val edit = launch(CreateGameActivity::class.java, nextStarted(list)).get()
        waitFor(what = "the questions") { edit.list(R.id.recyclerView_questions).adapter!!.itemCount == 5 }
        // Five taps meet the minimum, so the save goes out.
        edit.tap(0, 1, 2, 3, 4)
        edit.findViewById<View>(R.id.button_create_game).performClick()
        val sent = call("prodEditScheduledGame")
        assertEquals("s1", sent["scheduleId"])
        assertEquals(5, (sent.payload()["questions"] as List<*>).size)
        // Editing sends prodEditScheduledGame and never prodScheduleGame.
        assertFalse(functions.calls.any { it.name == "prodScheduleGame" })
        waitFor(what = "the refusal") { dialogText() == "Juego ya iniciado" }
        assertFalse(edit.isFinishing)
        // The same save is retried with an empty answer, which closes the screen.
        functions.setAnswer("prodEditScheduledGame", mapOf<String, Any>())
        edit.findViewById<View>(R.id.button_create_game).performClick()
        waitFor(what = "the accepted edit to close the screen") { edit.isFinishing }

        row(games, 0).findViewById<View>(R.id.btn_start_game).performClick()
        assertEquals("s1", call("prodForceStartMainModeGameFromScheduleId")["scheduleId"])
        waitFor(what = "the start message") { dialogText() == list.getString(R.string.successful_start_game) }
        // Dismissing the start message closes the list screen.
        press()
        assertTrue(list.isFinishing)
    }

    @Test
    fun createdGamesListShowsGamesWithoutAReadableScheduleDate() {
        // One game has no schedule_date_string and the other has one that cannot be read as a
        // date; both must still be listed.
        functions.setAnswer("prodGetScheduledGames", mapOf("scheduledGames" to listOf(
            mapOf("id" to "s1", "gameKey" to "g1"), mapOf("id" to "s2", "gameKey" to "g2", "schedule_date_string" to "pronto"))))
        val list = open(console(), R.id.btn_go_to_games, CreatedGameListActivity::class.java)
        val games = list.findViewById<RecyclerView>(R.id.recycler_games)
        waitFor(what = "the games") { games.adapter!!.itemCount == 2 }
        assertTrue(row(games, 1).findViewById<TextView>(R.id.tv_id).text.contains("g2"))
    }

    @Test
    fun vipSettingsLoadWithProgressAndShowTheServerError() {
        questions(3)
        functions.setAnswer("getGameSettings", mapOf("numberOfQuestions" to 2))
        val game = createGame()
        game.findViewById<View>(R.id.button_vip).performClick()
        // Confirms the first settings request went out before the answer is switched to an error
        // for the settings screen.
        call("getGameSettings")
        functions.setAnswer("getGameSettings", mapOf("error" to mapOf("description" to "Sin ajustes VIP")))
        val settings = open(game, R.id.button_vip_settings, SettingsVIPActivity::class.java)
        waitFor(what = "the error") { dialogText() == "Sin ajustes VIP" }
        // The progress layout is hidden again once the error is shown.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.layout_progress).visibility)
    }

    @Test
    fun createQuestionNeedsEveryFieldAndTheRightAnswerForMainAndTrainerQuestions() {
        questions(1)
        functions.setAnswer("createMainModeQuestion", mapOf<String, Any>())
        functions.setAnswer("prodCreateQuestionForTrainingMode", mapOf<String, Any>())
        val game = createGame()
        val create = open(game, R.id.button_create_question, CreateQuestionActivity::class.java)
        val root = create.window.decorView
        listOf(R.id.editText_question to "¿Capital?", R.id.editText_first_answer to "Lima", R.id.editText_second_answer to "Bogotá",
            R.id.editText_third_answer to "Quito", R.id.editText_category to "Geografía").forEach { (id, text) -> root.type(id, text) }
        // Clicking the first and then the second radio leaves the second answer as correct, which
        // is sent as index 1.
        root.findViewById<View>(R.id.radioButton_first_answer).performClick()
        root.findViewById<View>(R.id.radioButton_second_answer).performClick()
        // The sub category is still empty, so this click sends nothing; the count check below
        // shows one request in total.
        root.findViewById<View>(R.id.button_create_question).performClick()
        root.type(R.id.editText_sub_category, "Capitales")
        root.findViewById<View>(R.id.button_vip).performClick()
        root.findViewById<View>(R.id.button_create_question).performClick()
        val sent = call("createMainModeQuestion")
        // Exactly one request proves the earlier click, made without a sub category, sent nothing.
        assertEquals(1, functions.calls.count { it.name == "createMainModeQuestion" })
        assertEquals(listOf("Lima", "Bogotá", "Quito"), sent["answers"])
        assertEquals("1", sent["correct_answer_index"].toString())
        assertEquals("vip-mode", sent["gameMode"])
        waitFor(what = "the screen to close") { create.isFinishing }

        val trainer = open(game, R.id.button_create_question, CreateQuestionActivity::class.java)
        val trainerRoot = trainer.window.decorView
        // Each field gets "x" followed by its view id, so every field is filled.
        listOf(R.id.editText_question, R.id.editText_first_answer, R.id.editText_second_answer, R.id.editText_third_answer,
            R.id.editText_category, R.id.editText_sub_category).forEach { trainerRoot.type(it, "x$it") }
        trainerRoot.findViewById<View>(R.id.radioButton_third_answer).performClick()
        // Trainer mode sends the question to prodCreateQuestionForTrainingMode instead of
        // createMainModeQuestion; the third answer becomes index 2.
        trainerRoot.findViewById<CompoundButton>(R.id.cb_trainer_mode).isChecked = true
        trainerRoot.findViewById<View>(R.id.button_create_question).performClick()
        assertEquals("2", call("prodCreateQuestionForTrainingMode")["correct_answer_index"].toString())
        waitFor(what = "the screen to close") { trainer.isFinishing }
    }

    @Test
    fun questionAdsNeedALinkShowAServerErrorAndSaveAnInterstitial() {
        val ads = open(console(), R.id.button_ads_create_question, CreateQuestionAdsActivity::class.java)
        val root = ads.window.decorView
        // The link field starts out visible.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.edt_ad_link).visibility)
        root.findViewById<View>(R.id.btn_save).performClick()
        // Saving with no link only shows the link message and sends nothing.
        waitFor(what = "the link message") { toast() == ads.getString(R.string.enter_create_ad_url_here) }
        functions.setAnswer("setUserGeneratedQuestionSpinningWheelAd", mapOf("error" to mapOf("description" to "Anuncio no válido")))
        root.type(R.id.edt_ad_link, "https://ads/v.mp4")
        root.findViewById<View>(R.id.rb_video).performClick()
        root.findViewById<View>(R.id.btn_save).performClick()
        // The video option is sent as adType online-video-file.
        assertEquals("online-video-file", call("setUserGeneratedQuestionSpinningWheelAd")["adType"])
        waitFor(what = "the server error") { toast() == "Anuncio no válido" }
        assertFalse(ads.isFinishing)
        functions.setAnswer("setUserGeneratedQuestionSpinningWheelAd", mapOf<String, Any>())
        // Choosing interstitial hides the link field and unchecks the custom option.
        root.findViewById<View>(R.id.rb_interstitial).performClick()
        assertEquals(View.GONE, root.findViewById<View>(R.id.edt_ad_link).visibility)
        assertFalse(root.findViewById<CompoundButton>(R.id.rb_custom).isChecked)
        root.findViewById<View>(R.id.btn_save).performClick()
        waitFor(what = "the screen to close") { ads.isFinishing }
        // An interstitial is sent with empty url and urlWeb.
        assertEquals(mapOf("urlWeb" to "", "url" to "", "adType" to "admob-intersticial"), call("setUserGeneratedQuestionSpinningWheelAd"))
    }

    @Test
    fun noticeNeedsATypeAndIsPublished() {
        functions.setAnswer("postAndPublishNews", mapOf<String, Any>())
        val notice = open(console(), R.id.button_create_notice, NoticeManagerActivity::class.java)
        val root = notice.window.decorView
        root.type(R.id.et_notice, "https://news/n.png")
        // Sending without a notice type shows a dialog instead of publishing.
        root.findViewById<View>(R.id.btn_send).performClick()
        assertEquals(notice.getString(R.string.must_be_select_a_notice), dialogText())
        press()
        root.findViewById<CompoundButton>(R.id.cb_image).isChecked = true
        root.type(R.id.et_description, "Nuevo premio")
        root.findViewById<View>(R.id.btn_send).performClick()
        // forceVisibility is false because its control was never touched.
        assertEquals(mapOf("url" to "https://news/n.png", "type" to "image", "forceVisibility" to false, "description" to "Nuevo premio"),
            call("postAndPublishNews"))
        waitFor(what = "the success message") { dialogText() == notice.getString(R.string.notice_successful_created) }
        press()
        assertTrue(notice.isFinishing)
    }

    @Test
    fun pushGoesToTopicGameAndSaysWhetherItWent() {
        // The error has only a code and no description, and the generic error toast is expected.
        functions.setAnswer("sendCloudMessage", mapOf("error" to mapOf("code" to "unavailable")))
        val push = open(console(), R.id.button_push, PushNotificationsActivity::class.java)
        val root = push.window.decorView
        root.type(R.id.editText_title, "Hoy")
        root.type(R.id.editText_message, "Juego a las 8")
        root.findViewById<View>(R.id.button_send).performClick()
        // The topic is always game; only the title and the message come from the form.
        assertEquals(mapOf("topic" to "game", "title" to "Hoy", "message" to "Juego a las 8"), call("sendCloudMessage"))
        waitFor(what = "the failure") { toast() == push.getString(R.string.error_occurred) }
        assertFalse(push.isFinishing)
        functions.setAnswer("sendCloudMessage", mapOf<String, Any>())
        root.findViewById<View>(R.id.button_send).performClick()
        waitFor(what = "the success") { toast() == push.getString(R.string.push_sent) && push.isFinishing }
    }

    @Test
    fun withdrawsFilterPendingAndDoneAddsTheAmountAndMarksBothCopies() {
        // One pending and one done withdraw, so the pending filter leaves one row.
        db.getReference("withdraws").setValue(mapOf(
            "w1" to mapOf("userId" to "u1", "amount" to 25, "state" to "pending", "bank" to "Nequi"),
            "w2" to mapOf("userId" to "u2", "amount" to 40, "state" to "done")))
        // Starting balance 100; marking the 25 withdraw done must raise it to 125.
        db.getReference("balance/u1/withdraw").setValue(100)
        db.getReference("users/u1/withdraws/w1/state").setValue("pending")
        val admin = console()
        // The withdraws button becomes visible only after the console finishes loading, so the
        // test waits before opening it.
        waitFor(what = "the withdraws button") { admin.findViewById<View>(R.id.button_withdraws).visibility == View.VISIBLE }
        val screen = open(admin, R.id.button_withdraws, AdminWithdrawsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView_withdraw)
        waitFor(what = "the withdraws") { list.adapter!!.itemCount == 2 }
        screen.findViewById<View>(R.id.button_pending).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(row(list, 0).findViewById<TextView>(R.id.textView_withdraw_record).text.contains("Monto: $25"))
        screen.findViewById<View>(R.id.button_all).performClick()
        assertEquals(2, list.adapter!!.itemCount)
        screen.findViewById<View>(R.id.button_pending).performClick()
        // Marking the pending row done updates the balance, the shared withdraws entry and the
        // copy under the user.
        row(list, 0).findViewById<View>(R.id.button_done).performClick()
        waitFor(what = "the balance") { done(db.getReference("balance/u1/withdraw").get()).value.toString() == "125" }
        assertEquals("done", done(db.getReference("withdraws/w1/state").get()).value)
        waitFor(what = "the user's copy") { done(db.getReference("users/u1/withdraws/w1/state").get()).value == "done" }
        // After the update the list reloads unfiltered and shows both withdraws.
        waitFor(what = "the reload") { list.adapter!!.itemCount == 2 }
    }
}
