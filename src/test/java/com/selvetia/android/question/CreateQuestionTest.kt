/*
 * Robolectric tests for creating user questions. They cover the info screen with the user's daily
 * tokens, the rewarded-ad path when no upload is left, form checks, server errors, the ad shown
 * after a question is accepted, the reward panel and the prize wheel. Activities are reached
 * through the started intents, and their view bindings, view model and video player are read from
 * private fields by reflection. Backend functions are answered by name, and the ordered list of
 * call names is checked. info() and create() must run first, since they sign in and set the
 * experiment variant that later steps depend on.
 */
package com.selvetia.android.question

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.exoplayer2.Player
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.pollfish.Pollfish
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.databinding.ActivityCreateQuestionUserBinding
import com.selvetia.android.databinding.ActivityInstructionsQuestionBinding
import com.selvetia.android.ui.createQuestion.CreateQuestionInformationActivity
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserActivity
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserViewModel
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.VideoPlayer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CreateQuestionTest : AppTest() {

    /**
     * Daily token answer: only the upload count and the ad-token count vary; training tokens are
     * zero.
     */
    private fun tokens(upload: Int, ads: Int) = mapOf("user" to mapOf("trainingTokensUpdatedAt" to "", "trainingTokensLeft" to 0,
        "trainingAdTokensLeft" to 0, "questionsToUploadAdTokensLeft" to ads, "questionsToUpload" to upload))

    /**
     * Every topic answer has the same topic, so the topic label can be checked against "Historia
     * de Colombia"; ad stays null unless given.
     */
    private fun topic(ad: Map<String, Any>? = null) = mapOf("topic" to "Historia de Colombia", "topicUrl" to "https://example.com/tema", "ad" to ad)

    @Suppress("UNCHECKED_CAST")
    private fun <B> Activity.binding(name: String = "binding"): B = javaClass.getDeclaredField(name).run { isAccessible = true; get(this@binding) as B }

    /** The next screen [from] opened, past the home tab's permission request. */
    private fun opened(from: Activity): Intent {
        // Unlike the home tests, this skips by the permission-request action, not by a missing
        // component.
        var next = nextStarted(from)
        while (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") next = nextStarted(from)
        return next
    }

    /**
     * Clicks a button of the latest dialog, the positive one unless told otherwise.
     */
    private fun dismiss(button: Int = AlertDialog.BUTTON_POSITIVE) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()


    private fun names() = functions.calls.map { it.name }

    /** The info screen with the user's tokens shown, its start button ready. */
    private fun info(upload: Int, ads: Int, variant: String): CreateQuestionInformationActivity {
        signIn()
        // The experiment variant is set in stored remote config before launch, so the screen picks
        // its ad flow from it.
        PreferencesUtils.remoteConfig = AppRemoteConfigData().apply { experimentRewardedAds = variant }
        functions.setAnswer("prodUpdateDailyTokensForUser", tokens(upload, ads))
        val info = launch(CreateQuestionInformationActivity::class.java).get()
        val b = info.binding<ActivityInstructionsQuestionBinding>()
        // The attempts text ends with the upload count, and the start button must be shown before
        // a test clicks it.
        waitFor(what = "attempts") { b.tvAttemps.text.endsWith("$upload") && b.btnGoToCreateQuestionUser.isShown }
        return info
    }

    /** The question screen opened from the info screen with [ad] as the topic's ad. */
    private fun create(ad: Map<String, Any>? = null, variant: String = "variant1"): CreateQuestionUserActivity {
        // One upload and no ad tokens, so the start button goes straight to the question screen.
        val info = info(1, 0, variant)
        functions.setAnswer("prodStartUserGeneratedQuestions", topic(ad))
        info.binding<ActivityInstructionsQuestionBinding>().btnGoToCreateQuestionUser.performClick()
        val a = launch(CreateQuestionUserActivity::class.java, opened(info)).get()
        waitFor(what = "topic") { a.binding<ActivityCreateQuestionUserBinding>().tvSpecificTheme.text.isNotEmpty() }
        return a
    }

    private fun ActivityCreateQuestionUserBinding.fill(question: String, vararg answers: String) {
        etQuestion.setText(question)
        // zip stops at the shorter list, so fewer than three answers leave the later fields
        // untouched.
        listOf(etFirstAnswer, etSecondAnswer, etThirdAnswer).zip(answers).forEach { (e, t) -> e.setText(t) }
    }

    @Test
    fun tabOpensCreationWithAnUploadLeft() {
        signIn()
        functions.setAnswer("prodUpdateDailyTokensForUser", tokens(2, 0))
        functions.setAnswer("prodStartUserGeneratedQuestions", topic())
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<View>(R.id.imageView_trainer).performClick()
        home.findViewById<View>(R.id.btn_create_question).performClick()
        val intent = opened(home)
        assertEquals(CreateQuestionInformationActivity::class.java.name, intent.component!!.className)
        val info = launch(CreateQuestionInformationActivity::class.java, intent).get()
        val b = info.binding<ActivityInstructionsQuestionBinding>()
        // Two uploads are shown as "Preguntas disponibles: 2".
        waitFor(what = "attempts") { b.tvAttemps.text == "Preguntas disponibles: 2" }
        assertTrue(contrast(b.tvAttemps) >= 3)
        b.btnGoToCreateQuestionUser.performClick()
        val next = opened(info)
        assertEquals(CreateQuestionUserActivity::class.java.name, next.component!!.className)
        // Exactly one start call is made for the click, so a tap does not start the topic twice.
        assertEquals(listOf("prodStartUserGeneratedQuestions"), names().filter { it.startsWith("prodStart") })
        val a = launch(CreateQuestionUserActivity::class.java, next).get()
        waitFor(what = "topic") { a.binding<ActivityCreateQuestionUserBinding>().tvSpecificTheme.text == "Historia de Colombia" }
        assertTrue(contrast(a.binding<ActivityCreateQuestionUserBinding>().tvSpecificTheme) >= 3)
    }

    @Test
    fun anAdTokenEarnsTheAttemptByRewardedAdOrSurvey() {
        for (variant in listOf("variant1", "variant2")) {
            // No uploads and one ad token, so the button offers to earn an attempt with a video.
            val info = info(0, 1, variant)
            functions.setAnswer("userGeneratedQuestionsUseAdToken", mapOf("ok" to true))
            functions.setAnswer("prodStartUserGeneratedQuestions", topic())
            val b = info.binding<ActivityInstructionsQuestionBinding>()
            assertEquals("Mira un video y gana un intento", b.btnGoToCreateQuestionUser.text.toString())
            // The ad fails to load and no survey is offered. The attempt is still granted: the ad
            // token is used and the topic starts, in that order.
            MobileAds.failLoads = true
            Pollfish.nextSurvey = null
            b.btnGoToCreateQuestionUser.performClick()
            assertEquals(CreateQuestionUserActivity::class.java.name, opened(info).component!!.className)
            assertEquals(variant, listOf("userGeneratedQuestionsUseAdToken", "prodStartUserGeneratedQuestions"),
                names().filter { it != "prodUpdateDailyTokensForUser" })
            // A second tap must not leave the progress overlay showing.
            b.btnGoToCreateQuestionUser.performClick()
            idle()
            assertFalse(variant, b.layoutProgress.isShown)
            info.finish()
            // The screen is closed and shared state reset, so the next variant starts fresh.
            resetStandIns()
        }
    }

    @Test
    fun startErrorsShowTheirMessage() {
        val info = info(1, 0, "variant1")
        // An error answer shows its description; a thrown failure shows a fixed message. Neither
        // opens another screen.
        functions.setAnswer("prodStartUserGeneratedQuestions", mapOf("error" to mapOf("code" to 3, "description" to "No hay temas hoy")))
        info.binding<ActivityInstructionsQuestionBinding>().btnGoToCreateQuestionUser.performClick()
        waitFor(what = "error dialog") { dialogText() == "No hay temas hoy" }
        ShadowDialog.getLatestDialog().dismiss()
        functions.setAnswerFunction("prodStartUserGeneratedQuestions") { throw Exception("INTERNAL") }
        info.binding<ActivityInstructionsQuestionBinding>().btnGoToCreateQuestionUser.performClick()
        waitFor(what = "failure dialog") { dialogText() == "No se pudo cargar la información." }
        assertEquals(null, shadowOf(info).nextStartedActivity)
    }

    @Test
    fun createdQuestionShowsItsAdThenTheRewardAndTheWheel() {
        // An image ad lasting 2, with a link opened on tap.
        val a = create(mapOf("type" to "image", "contentUrl" to "https://example.com/ad.png", "webUrl" to "https://example.com/promo", "duration" to 2))
        val b = a.binding<ActivityCreateQuestionUserBinding>()
        functions.setAnswer("prodCreateUserGeneratedQuestion", mapOf("userGeneratedQuestionId" to "q77",
            "prize" to mapOf("quantity" to 1500, "category" to "britocoins")))
        b.fill("¿Cuál es la capital de Colombia?", "Bogotá", "Cali", "Medellín")
        // Marking the second answer sends correct_answer_index "1", the zero-based index as a
        // string.
        b.tvSecondAnswer.performClick()
        b.btnCreateQuestion.performClick()
        waitFor(what = "created dialog") { dialogText() == "¡Tu pregunta fue creada!" }
        val sent = functions.calls.last { it.name == "prodCreateUserGeneratedQuestion" }.data as Map<*, *>
        assertEquals(listOf("¿Cuál es la capital de Colombia?", listOf("Bogotá", "Cali", "Medellín"), "Historia de Colombia", "1"),
            listOf(sent["question"], sent["answers"], sent["topic"], sent["correct_answer_index"]))
        dismiss()
        waitFor(what = "image ad") { b.layoutAdResult.imageViewAd.isShown }
        // After pause, resume and 3500 ms of idling the image ad is still shown, so it stays until
        // the close button is tapped.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(a); callActivityOnResume(a) }
        idle(3500)
        assertTrue(b.layoutAdResult.imageViewAd.isShown)
        b.layoutAdResult.imageViewAd.performClick()
        assertEquals("https://example.com/promo", clickedAd())
        b.layoutAdResult.imvClose.performClick()
        val panel = b.layoutGameFinishMain
        waitFor(what = "reward panel") { panel.contentBg.isShown && panel.playAgain.isShown }
        assertFalse(b.clCreateQuestion.isShown)
        // A prize quantity of 1500 is shown as "+1.500".
        assertEquals("+1.500", panel.actvCoinsAmount.text.toString())
        // Playing again shows the ad once more; closing it opens the wheel with the question id
        // and the user-generated-question context.
        panel.playAgain.performClick()
        waitFor(what = "ad again") { b.layoutAdResult.imvClose.isShown }
        b.layoutAdResult.imvClose.performClick()
        val wheel = opened(a)
        assertEquals(RouletteActivity::class.java.name, wheel.component!!.className)
        assertEquals(listOf("q77", "user-generated-question"), listOf(wheel.getStringExtra("context_id"), wheel.getStringExtra("context_type")))
    }

    /** The link of the last ad tapped (the app logs it, then opens it where a browser is present). */
    private fun clickedAd() = FirebaseAnalytics.instance.events.last { it.name == "click_ad" }.params!!.getString("Url")

    @Test
    fun formNeedsAQuestionThreeAnswersAndTheChosenOne() {
        val a = create()
        val b = a.binding<ActivityCreateQuestionUserBinding>()
        // Each refusal shows its dialog and leaves no progress overlay.
        fun refused(message: String) {
            b.btnCreateQuestion.performClick()
            waitFor(what = message) { dialogText() == message }
            dismiss()
            assertFalse(b.layoutProgress.isShown)
        }
        fun chosen() = a.binding<CreateQuestionUserViewModel>("viewModel").correctAnswer
        b.fill("¿Capital?", "Bogotá", "Cali", "Medellín")
        // "¿Capital?" has 9 characters, one short of the 10 required.
        refused("La pregunta debe tener al menos 10 caracteres")
        // A blank answer counts as missing.
        b.fill("¿Cuál es la capital?", "Bogotá", " ", "Medellín")
        refused("Escribe las tres respuestas")
        b.etSecondAnswer.setText("")
        // With the second answer empty, tapping an answer selects nothing and the choice stays "".
        b.tvFirstAnswer.performClick()
        assertEquals("", chosen())
        b.etSecondAnswer.setText("Cali")
        b.tvThirdAnswer.performClick()
        // The third answer is stored as "2".
        assertEquals("2", chosen())
        // Editing an answer after choosing drops the choice, so sending asks to mark the correct
        // answer again.
        b.etFirstAnswer.setText("Bogotá D.C.")
        refused("Marca la respuesta correcta")
        // None of the refused forms reached the server.
        assertFalse(names().contains("prodCreateUserGeneratedQuestion"))
        b.imvBack.performClick()
        assertEquals("¿Quieres salir sin crear la pregunta?", dialogText())
        // Back asks for confirmation; the negative button keeps the screen and the positive one
        // finishes it.
        dismiss(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(a.isFinishing)
        b.imvBack.performClick()
        dismiss()
        waitFor(what = "exit") { a.isFinishing }
    }

    @Test
    fun sendErrorsThenAnotherQuestionOrHome() {
        val a = create()
        val b = a.binding<ActivityCreateQuestionUserBinding>()
        fun send(message: String) {
            // Every send fills a valid form with the first answer marked, so only the server
            // answer differs.
            b.fill("¿Cuál es la capital de Colombia?", "Bogotá", "Cali", "Medellín")
            b.tvFirstAnswer.performClick()
            b.btnCreateQuestion.performClick()
            waitFor(what = message) { dialogText() == message }
            assertFalse(b.layoutProgress.isShown)
            dismiss()
        }
        functions.setAnswer("prodCreateUserGeneratedQuestion", mapOf("error" to mapOf("description" to "Pregunta repetida")))
        send("Pregunta repetida")
        functions.setAnswerFunction("prodCreateUserGeneratedQuestion") { throw Exception("INTERNAL") }
        send("No se pudo crear la pregunta.")
        functions.setAnswer("prodCreateUserGeneratedQuestion", mapOf("userGeneratedQuestionId" to "q8",
            "prize" to mapOf("quantity" to 20, "category" to "britocoins")))
        send("¡Tu pregunta fue creada!")
        val panel = b.layoutGameFinishMain
        waitFor(what = "reward panel") { panel.contentBg.isShown && panel.buttonGoHome.isShown }
        // After success all four fields are empty, ready for another question.
        assertEquals(listOf("", "", "", ""), listOf(b.etQuestion, b.etFirstAnswer, b.etSecondAnswer, b.etThirdAnswer).map { it.text.toString() })
        // Going home from the panel returns to the form and hides the panel.
        panel.buttonGoHome.performClick()
        assertTrue(b.clCreateQuestion.isShown)
        assertFalse(panel.contentBg.isShown)
        send("¡Tu pregunta fue creada!")
        waitFor(what = "reward panel") { panel.buttonShowResults.isShown }
        panel.buttonShowResults.performClick()
        val home = opened(a)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // After the second accepted question, showing results opens HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** Sends a valid question that the server accepts as [id], and closes the created dialog. */
    private fun ActivityCreateQuestionUserBinding.sendAccepted(id: String) {
        functions.setAnswer("prodCreateUserGeneratedQuestion", mapOf("userGeneratedQuestionId" to id,
            "prize" to mapOf("quantity" to 20, "category" to "britocoins")))
        fill("¿Cuál es la capital de Colombia?", "Bogotá", "Cali", "Medellín")
        tvFirstAnswer.performClick()
        btnCreateQuestion.performClick()
        // Waits for any dialog text, so the helper does not check the success message itself.
        waitFor(what = "created") { dialogText() != null }
        dismiss()
    }

    @Test
    fun interstitialSurveyAndVideoAdsLeadToTheRewardAndTheWheel() {
        // An interstitial ad type, tried under each experiment variant.
        val full = mapOf("type" to "admob-intersticial")
        for (variant in listOf("variant1", "variant2")) {
            val a = create(full, variant)
            val b = a.binding<ActivityCreateQuestionUserBinding>()
            b.sendAccepted("q$variant")
            waitFor(what = "spin button, $variant") { b.layoutGameFinishMain.playAgain.isShown }
            b.layoutGameFinishMain.playAgain.performClick()
            // The wheel receives the id given by the server for that run, such as "qvariant1".
            assertEquals("q$variant", opened(a).getStringExtra("context_id"))
            a.finish()
            resetStandIns()
        }
        // A local HTTP server on a free port (port 0) serves a video from the app's raw resources
        // as the ad.
        val clip = File("src/main/res/raw/main_lobby.mp4").readBytes()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ad.mp4") { it.sendResponseHeaders(200, clip.size.toLong()); it.responseBody.use { o -> o.write(clip) } }
        server.start()
        try {
            val a = create(mapOf("type" to "video", "contentUrl" to "http://127.0.0.1:${server.address.port}/ad.mp4", "webUrl" to "https://example.com/v"))
            val b = a.binding<ActivityCreateQuestionUserBinding>()
            val player = a.binding<VideoPlayer>("videoPlayer")
            // This wait passes 20 as its first argument, and the player must be ready before the
            // question is sent.
            waitFor(20, "video ready") { player.simpleExoPlayer?.playbackState == Player.STATE_READY }
            b.sendAccepted("qv")
            waitFor(what = "countdown") { b.layoutAdResult.textViewTimerAd.isShown }
            // Tapping the video surface logs the ad link; the reward appears once the countdown
            // ends, and the ad content is then hidden.
            b.layoutAdResult.simpleExoPlayerView.videoSurfaceView!!.performClick()
            assertEquals("https://example.com/v", clickedAd())
            waitFor(what = "reward after the countdown") { b.layoutGameFinishMain.playAgain.isShown }
            assertFalse(b.layoutAdResult.contentAdResult.isShown)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0)
        }
    }
}
