package com.selvetia.android.question

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.databinding.ActivityCreateQuestionUserBinding
import com.selvetia.android.databinding.ActivityInstructionsQuestionBinding
import com.selvetia.android.ui.createQuestion.CreateQuestionInformationActivity
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CreateQuestionTest : AppTest() {

    private fun tokens(upload: Int, ads: Int) = mapOf("user" to mapOf("trainingTokensUpdatedAt" to "", "trainingTokensLeft" to 0,
        "trainingAdTokensLeft" to 0, "questionsToUploadAdTokensLeft" to ads, "questionsToUpload" to upload))

    private fun topic(ad: Map<String, Any>? = null) = mapOf("topic" to "Historia de Colombia", "topicUrl" to "https://example.com/tema", "ad" to ad)

    @Suppress("UNCHECKED_CAST")
    private fun <B> Activity.binding(): B = javaClass.getDeclaredField("binding").run { isAccessible = true; get(this@binding) as B }

    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun names() = functions.calls.map { it.name }

    /** The info screen with the user's tokens shown, its start button ready. */
    private fun info(upload: Int, ads: Int, variant: String = "variant1"): CreateQuestionInformationActivity {
        signIn()
        PreferencesUtils.remoteConfig = AppRemoteConfigData().apply { experimentRewardedAds = variant }
        functions.setAnswer("prodUpdateDailyTokensForUser", tokens(upload, ads))
        val info = launch(CreateQuestionInformationActivity::class.java).get()
        val b = info.binding<ActivityInstructionsQuestionBinding>()
        waitFor(what = "attempts") { b.tvAttemps.text.endsWith("$upload") && b.btnGoToCreateQuestionUser.isShown }
        return info
    }

    /** The question screen opened from the info screen with [ad] as the topic's ad. */
    private fun create(ad: Map<String, Any>? = null, upload: Int = 1): CreateQuestionUserActivity {
        val info = info(upload, 0)
        functions.setAnswer("prodStartUserGeneratedQuestions", topic(ad))
        info.binding<ActivityInstructionsQuestionBinding>().btnGoToCreateQuestionUser.performClick()
        val a = launch(CreateQuestionUserActivity::class.java, nextStarted(info)).get()
        waitFor(what = "topic") { a.binding<ActivityCreateQuestionUserBinding>().tvSpecificTheme.text.isNotEmpty() }
        return a
    }

    private fun ActivityCreateQuestionUserBinding.fill(question: String, vararg answers: String) {
        etQuestion.setText(question)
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
        val intent = nextStarted(home)
        assertEquals(CreateQuestionInformationActivity::class.java.name, intent.component!!.className)
        val info = launch(CreateQuestionInformationActivity::class.java, intent).get()
        val b = info.binding<ActivityInstructionsQuestionBinding>()
        waitFor(what = "attempts") { b.tvAttemps.text == "Preguntas disponibles: 2" }
        b.btnGoToCreateQuestionUser.performClick()
        val next = nextStarted(info)
        assertEquals(CreateQuestionUserActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("prodStartUserGeneratedQuestions"), names().filter { it.startsWith("prodStart") })
        val a = launch(CreateQuestionUserActivity::class.java, next).get()
        waitFor(what = "topic") { a.binding<ActivityCreateQuestionUserBinding>().tvSpecificTheme.text == "Historia de Colombia" }
    }

    @Test
    fun anAdTokenEarnsTheAttemptByRewardedAdOrSurvey() {
        for (variant in listOf("variant1", "variant2")) {
            val info = info(0, 1, variant)
            functions.setAnswer("userGeneratedQuestionsUseAdToken", mapOf("ok" to true))
            functions.setAnswer("prodStartUserGeneratedQuestions", topic())
            val b = info.binding<ActivityInstructionsQuestionBinding>()
            assertEquals("Mira un video y gana un intento", b.btnGoToCreateQuestionUser.text.toString())
            b.btnGoToCreateQuestionUser.performClick()
            assertEquals(CreateQuestionUserActivity::class.java.name, nextStarted(info).component!!.className)
            assertEquals(variant, listOf("userGeneratedQuestionsUseAdToken", "prodStartUserGeneratedQuestions"),
                names().filter { it != "prodUpdateDailyTokensForUser" })
            info.finish()
            resetStandIns()
        }
    }

    @Test
    fun startErrorsShowTheirMessage() {
        val info = info(1, 0)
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
        val a = create(mapOf("type" to "image", "contentUrl" to "https://example.com/ad.png", "webUrl" to "https://example.com/promo"))
        val b = a.binding<ActivityCreateQuestionUserBinding>()
        functions.setAnswer("prodCreateUserGeneratedQuestion", mapOf("userGeneratedQuestionId" to "q77",
            "prize" to mapOf("quantity" to 1500, "category" to "britocoins")))
        b.fill("¿Cuál es la capital de Colombia?", "Bogotá", "Cali", "Medellín")
        b.tvSecondAnswer.performClick()
        b.btnCreateQuestion.performClick()
        waitFor(what = "created dialog") { dialogText() == "¡Tu pregunta fue creada!" }
        val sent = functions.calls.last { it.name == "prodCreateUserGeneratedQuestion" }.data as Map<*, *>
        assertEquals(listOf("¿Cuál es la capital de Colombia?", listOf("Bogotá", "Cali", "Medellín"), "Historia de Colombia", "1"),
            listOf(sent["question"], sent["answers"], sent["topic"], sent["correct_answer_index"]))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(what = "image ad") { b.layoutAdResult.imageViewAd.isShown }
        b.layoutAdResult.imageViewAd.performClick()
        assertEquals("https://example.com/promo", nextStarted(a).dataString)
        b.layoutAdResult.imvClose.performClick()
        val panel = b.layoutGameFinishMain
        waitFor(what = "reward panel") { panel.contentBg.isShown && panel.playAgain.isShown }
        assertFalse(b.clCreateQuestion.isShown)
        assertEquals("+1.500", panel.actvCoinsAmount.text.toString())
        panel.playAgain.performClick()
        waitFor(what = "ad again") { b.layoutAdResult.imvClose.isShown }
        b.layoutAdResult.imvClose.performClick()
        val wheel = nextStarted(a)
        assertEquals(RouletteActivity::class.java.name, wheel.component!!.className)
        assertEquals(listOf("q77", "user-generated-question"), listOf(wheel.getStringExtra("context_id"), wheel.getStringExtra("context_type")))
    }
}
