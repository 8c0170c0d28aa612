/*
 * Drives RouletteActivity, the fortune wheel, through its cloud function calls. server signs in,
 * sets the rewarded-ads variant in the remote config, and registers answers for the daily-token
 * update and the three wheel functions. spin taps the wheel and advances the main looper until the
 * winner message can be read. The tests follow the wheel from a finished training game, retry a
 * lost spin with the try-again button under both variants, check the back and create-question
 * buttons for different context types, and check that a failed or id-less session shows an error
 * dialog instead of the wheel. names keeps only the wheel calls, so each test can assert their
 * exact order.
 */
package com.selvetia.android.roulette

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserActivity
import com.selvetia.android.ui.game.trainer.GameTrainerActivity
import com.selvetia.android.ui.game_finish.GameFinishActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.ui.trainer.TrainerActivity
import com.selvetia.android.utils.PreferencesUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RouletteTest : AppTest() {

    private fun server(variant: String = "variant1", toUpload: Int = 0) {
        signIn()
        // Takes the current config, changes only experimentRewardedAds and assigns it back, so the
        // other remote values stay as they were.
        PreferencesUtils.remoteConfig = PreferencesUtils.remoteConfig.apply { experimentRewardedAds = variant }
        // toUpload becomes questionsToUpload; the create-question test passes 2 here.
        functions.setAnswer("prodUpdateDailyTokensForUser", mapOf("user" to mapOf("trainingTokensUpdatedAt" to "", "trainingTokensLeft" to 1,
            "trainingAdTokensLeft" to 0, "questionsToUploadAdTokensLeft" to 0, "questionsToUpload" to toUpload)))
        functions.setAnswer("createFortuneWheelSession", mapOf("fortuneWheelSessionId" to "s1"))
        // Prizes are 0, 50, 10 and 100, and the default claim answers prizeIndex 1, so a default
        // spin wins 50.
        functions.setAnswer("getFortuneWheelCurrentSessionInformation", mapOf("fortuneWheelPrizes" to listOf(0, 50, 10, 100).map { mapOf("quantity" to it) }))
        functions.setAnswer("claimFortuneWheelCurrentSessionPrize", mapOf("prizeIndex" to 1, "isNextPoolAvailable" to true))
    }

    private fun names() = functions.calls.map { it.name }.filter { "Fortune" in it }
    /**
     * With a null context no context extras are put on the intent; the create-question test uses
     * this to reach the back-to-home button.
     */
    private fun wheel(context: String? = "main-mode") = launch(RouletteActivity::class.java, Intent(app, RouletteActivity::class.java).apply {
        if (context != null) putExtra("context_type", context).putExtra("context_id", "g1")
    }).get().also { waitFor(what = "wheel") { it.view<View>(R.id.roulette).isShown } }

    /** Taps the wheel (twice: the second tap, while it spins, is ignored) and lets it stop; returns the message. */
    private fun spin(roulette: RouletteActivity): String {
        roulette.view<View>(R.id.roulette).performClick()
        roulette.view<View>(R.id.roulette).performClick()
        // Waits for at least one recorded claim rather than exactly one: when the try-again test
        // spins a second time, the first claim is already recorded and this wait passes at once.
        waitFor(what = "claim") { functions.calls.count { it.name == "claimFortuneWheelCurrentSessionPrize" } > 0 }
        // Advances the main looper's clock one second at a time for a full minute, so work posted
        // with delays runs in order before the message is read.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        return roulette.view<TextView>(R.id.tv_winner_message).text.toString()
    }

    @Test
    fun spinWheelFromTrainerFinishClaimsThePrizeOfItsSession() {
        server()
        functions.setAnswer("prodStartTrainingModeGame", mapOf("room" to mapOf("id" to "r1", "questions" to listOf(mapOf("id" to "q0",
            "question" to "¿Capital de Francia?", "answers" to listOf("París", "Roma", "Lima"), "correct_answer_index" to 0))), "user" to mapOf("trainingTokensLeft" to 0)))
        functions.setAnswer("prodSyncWithGameRoom", mapOf("state" to mapOf("type" to "GAME_ENDED", "stateData" to mapOf(
            "participant" to mapOf("answeredQuestions" to mapOf("q0" to 0)), "prize" to listOf(mapOf("quantity" to 5))))))
        val trainer = launch(TrainerActivity::class.java).get()
        waitFor { trainer.view<View>(R.id.btn_trainer_mode).isShown }
        trainer.view<View>(R.id.btn_trainer_mode).performClick()
        val game = launch(GameTrainerActivity::class.java, nextStarted(trainer)).get()
        // The room has one question and the sync answers GAME_ENDED, so the game moves on to the
        // finish screen; the longer 60 wait covers that.
        val finish = launch(GameFinishActivity::class.java, nextStarted(game, 60)).get()
        waitFor(what = "spin button") { finish.view<View>(R.id.play_again).isShown }
        finish.view<View>(R.id.play_again).performClick()
        val open = nextStarted(finish)
        assertEquals(RouletteActivity::class.java.name, open.component!!.className)
        // The wheel is opened with the training-mode context and the room id r1 from the training
        // game's answer.
        assertEquals("training-mode" to "r1", open.getStringExtra("context_type") to open.getStringExtra("context_id"))
        val roulette = launch(RouletteActivity::class.java, open).get()
        waitFor(what = "wheel") { roulette.view<View>(R.id.roulette).isShown }
        val wheel = roulette.view<View>(R.id.circleRouletteView)
        // Checks the wheel is centred horizontally: its centre x must equal half its parent's
        // width, within 1 pixel.
        assertEquals((wheel.parent as View).width / 2f, wheel.left + wheel.width / 2f, 1f)
        assertEquals("¡Ganaste 50 BritoCoins!", spin(roulette))
        assertEquals(listOf("createFortuneWheelSession", "getFortuneWheelCurrentSessionInformation", "claimFortuneWheelCurrentSessionPrize"), names())
        val create = functions.calls.first { it.name == "createFortuneWheelSession" }.data as Map<*, *>
        assertEquals("training-mode" to "r1", create["contextType"] to create["contextId"])
        // The claim sends only the session id s1 that came back from createFortuneWheelSession.
        assertEquals(mapOf("sessionId" to "s1"), functions.calls.last().data)
    }

    @Test
    fun tryAgainThroughAdOrSurveyClaimsAgainOnTheSameSession() {
        // Each variant repeats the whole flow from a fresh call to server.
        for (variant in listOf("variant1", "variant2")) {
            server(variant)
            // Overrides the claim to prize index 0, the prize of quantity 0, so every spin in this
            // test loses.
            functions.setAnswer("claimFortuneWheelCurrentSessionPrize", mapOf("prizeIndex" to 0, "isNextPoolAvailable" to true))
            val roulette = wheel()
            assertEquals("Esta vez no ganaste. ¡Suerte para la próxima!", spin(roulette))
            waitFor(what = "try again") { roulette.view<View>(R.id.btn_try_again).isShown }
            // Drawing the centre button into a bitmap clears its dirty flag, so the isDirty check
            // below can only pass if try again invalidates it.
            val center = roulette.view<View>(R.id.centeredTextView).apply { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
            roulette.view<View>(R.id.btn_try_again).performClick()
            // A fourth wheel call means the session information was fetched again without creating
            // a new session.
            waitFor(what = "new wheel") { names().size == 4 }
            assertTrue(center.isDirty) // the center button is redrawn in its enabled colours
            assertEquals("Esta vez no ganaste. ¡Suerte para la próxima!", spin(roulette))
            // Only variant1 waits for the try-again button to show again before the calls are
            // checked.
            if (variant == "variant1") waitFor(what = "try again after the ad") { roulette.view<View>(R.id.btn_try_again).isShown }
            assertEquals(listOf("createFortuneWheelSession", "getFortuneWheelCurrentSessionInformation", "claimFortuneWheelCurrentSessionPrize",
                "getFortuneWheelCurrentSessionInformation", "claimFortuneWheelCurrentSessionPrize"), names())
            // Every session call after the create carries s1, so try again reuses the first
            // session.
            assertTrue(functions.calls.filter { "Session" in it.name && it.name != "createFortuneWheelSession" }.all { (it.data as Map<*, *>)["sessionId"] == "s1" })
            resetStandIns()
        }
    }

    @Test
    fun createQuestionButtonWithUploadsLeftAndBackGoesWhereItCameFrom() {
        server(toUpload = 2)
        val roulette = wheel("user-generated-question")
        // With uploads left and the user-generated-question context, the create-question button
        // becomes visible.
        waitFor(what = "create question button") { roulette.view<View>(R.id.btn_create_question).visibility == View.VISIBLE }
        roulette.view<View>(R.id.btn_create_question).performClick()
        assertEquals(CreateQuestionUserActivity::class.java.name, nextStarted(roulette).component!!.className)
        roulette.view<View>(R.id.btn_get_back).performClick()
        // The back button finishes the wheel instead of starting another screen.
        assertTrue(roulette.isFinishing)
        val none = wheel(null)
        none.view<View>(R.id.btn_back_to_home).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(none).component!!.className)
    }

    @Test
    fun aFailedSessionOffersRetry() {
        server()
        // Creating the session throws, so the wheel is never shown and an error dialog is expected
        // instead.
        functions.setAnswerFunction("createFortuneWheelSession") { throw Exception("UNAVAILABLE") }
        val roulette = launch(RouletteActivity::class.java).get()
        waitFor(what = "error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(!roulette.view<View>(R.id.roulette).isShown)
        // The working answer is registered before the retry is clicked, so the retried create gets
        // s2.
        functions.setAnswer("createFortuneWheelSession", mapOf("fortuneWheelSessionId" to "s2"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(what = "wheel after retry") { roulette.view<View>(R.id.roulette).isShown }
        assertEquals("¡Ganaste 50 BritoCoins!", spin(roulette))
        assertEquals(mapOf("sessionId" to "s2"), functions.calls.last().data)
        // An empty answer has no fortuneWheelSessionId, which must also end in the error dialog.
        functions.setAnswer("createFortuneWheelSession", emptyMap<String, Any>())
        val withoutId = launch(RouletteActivity::class.java).get()
        waitFor(what = "error dialog without a session id") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(!withoutId.view<View>(R.id.roulette).isShown)
        // No information request may go out with the text null as its session id.
        assertTrue(sent("getFortuneWheelCurrentSessionInformation").none { it["sessionId"] == "null" })
    }
}
