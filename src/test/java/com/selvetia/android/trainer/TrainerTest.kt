/*
 * Drives the trainer flow end to end under Robolectric. Each test scripts the server's callable
 * answers through server(), opens an activity, clicks views and waits for text. It then checks
 * which callables were sent and with what arguments. The private maps build the payloads those
 * answers return: questions, token counts, a started game room and an ended game. Navigation is
 * followed through next(), and server() must run before the first activity is launched because the
 * ad variant and PreferencesUtils state it writes are read by every screen.
 */
package com.selvetia.android.trainer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pollfish.Pollfish
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.data.models.GameOverUIModel
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.ui.game.trainer.GameTrainerActivity
import com.selvetia.android.ui.game_answer.trainer.GameTrainerAnswersActivity
import com.selvetia.android.ui.game_finish.GameFinishActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.trainer.TrainerActivity
import com.selvetia.android.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class TrainerTest : AppTest() {

    /**
     * Questions use the shape the game payload carries, and correct_answer_index is zero-based
     * into answers, so q0's correct answer is París and q1's is 4.
     */
    private val q0 = mapOf("id" to "q0", "question" to "¿Capital de Francia?", "answers" to listOf("París", "Roma", "Lima"), "correct_answer_index" to 0)
    /**
     * q1 alone also carries an ads map with a fullscreen type.
     */
    private val q1 = mapOf("id" to "q1", "question" to "¿Cuánto es 2+2?", "answers" to listOf("3", "4", "5"), "correct_answer_index" to 1,
        "ads" to mapOf("fullscreen" to mapOf("type" to "admob-intersticial")))
    private val q2 = mapOf("id" to "q2", "question" to "¿Color del cielo?", "answers" to listOf("Azul", "Rojo", "Verde"), "correct_answer_index" to 0)

    /**
     * User token payload: training is the count the trainer screen shows as attempts, and ads is
     * the count of ad tokens. The other counters stay at zero.
     */
    private fun tokens(training: Int, ads: Int) = mapOf("user" to mapOf("trainingTokensUpdatedAt" to "", "trainingTokensLeft" to training,
        "trainingAdTokensLeft" to ads, "questionsToUploadAdTokensLeft" to 0, "questionsToUpload" to 0))

    /**
     * Started-game payload: room r1 holds the questions in the given order, in state GAME at
     * question 0 with no seconds passed, so the first argument is the first question shown.
     */
    private fun game(vararg questions: Map<String, Any>) = mapOf("room" to mapOf("id" to "r1", "questions" to questions.toList()),
        "state" to mapOf("type" to "GAME", "stateData" to mapOf("questionIndex" to 0, "secondsPassed" to 0)), "user" to mapOf("trainingTokensLeft" to 1))

    /**
     * Ended-game payload: answers maps each question id to the chosen answer index. The prize list
     * is merged into stateData only when coins is non-null, so ended(..., null) has no prize key
     * at all.
     */
    private fun ended(answers: Map<String, Int>, coins: Int?) = mapOf("state" to mapOf("type" to "GAME_ENDED", "stateData" to
        mapOf("participant" to mapOf("answeredQuestions" to answers)) + (if (coins == null) emptyMap() else mapOf("prize" to listOf(mapOf("quantity" to coins))))))

    /**
     * variant defaults to variant1 and is written both to FirebaseRemoteConfig and to
     * PreferencesUtils.remoteConfig, so the screens see the same ad variant whichever one they
     * read.
     */
    private fun server(training: Int, ads: Int, vararg questions: Map<String, Any>, variant: String = "variant1") {
        signIn()
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("experiment_rewarded_ads" to variant))
        PreferencesUtils.remoteConfig = PreferencesUtils.remoteConfig.apply { experimentRewardedAds = variant }
        functions.setAnswer("prodUpdateDailyTokensForUser", tokens(training, ads))
        functions.setAnswer("prodStartTrainingModeGame", game(*questions))
        functions.setAnswer("trainingModeUseAdToken", mapOf("ok" to true))
        // Answer, skip and checkpoint calls only need a success body; tests read what was sent to
        // them through sent().
        for (name in listOf("prodAnswerQuestionTrainingMode", "prodSkipAndAnswerQuestionTrainingMode", "prodSetCheckpointOnTrainingModeRoom"))
            functions.setAnswer(name, mapOf("ok" to true))
    }

    /**
     * Reads one row of the answers screen as a pair of progress and the resource id its state icon
     * was created from, for example 100 to ic_error for a chosen wrong answer.
     */
    private fun Activity.answer(id: Int) = view<View>(id).let {
        it.findViewById<ProgressBar>(R.id.progressBar).progress to shadowOf(it.findViewById<ImageView>(R.id.imageView_state).drawable).createdFromResId
    }
    /**
     * Throws unless the latest dialog is an AlertDialog that has a message view.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Home's remote config is what TrainerActivity reads; the tab opens TrainerActivity. */
    private fun trainerFromHome(): TrainerActivity {
        val home = launch(HomeActivity::class.java).get()
        waitFor(what = "remote config") { PreferencesUtils.remoteConfig.experimentRewardedAds.isNotEmpty() }
        home.view<View>(R.id.imageView_trainer).performClick()
        // The tab adds a fragment tagged TRAINER_OR_QUESTION, and the !! fails the test if it is
        // missing.
        home.supportFragmentManager.findFragmentByTag("TRAINER_OR_QUESTION")!!.requireView().findViewById<View>(R.id.btn_trainer_mode).performClick()
        return next(home, TrainerActivity::class.java, 10)
    }

    private fun startFrom(trainer: TrainerActivity): GameTrainerActivity {
        waitFor(what = "start button") { trainer.view<View>(R.id.btn_trainer_mode).isShown }
        trainer.view<View>(R.id.btn_trainer_mode).performClick()
        return next(trainer, GameTrainerActivity::class.java, 10)
    }

    /** The next activity of [type] that [from] (or the app) started, launched; other starts are passed over. */
    private fun <T : AppCompatActivity> next(from: Activity, type: Class<T>, seconds: Long = 60): T {
        var intent: Intent
        // A started intent with no component, or one for another class, is skipped. Each
        // nextStarted call gets the full seconds, so the total wait can run longer when other
        // starts come first.
        do intent = nextStarted(from, seconds) while (intent.component?.className != type.name)
        // The matching intent is passed to launch so the new activity sees its extras.
        return launch(type, intent).get()
    }

    @Test
    fun trainerTabStartsAGameWithATrainingToken() {
        // Two training tokens and no ad tokens, so the start should spend a training token.
        server(2, 0, q0)
        val trainer = trainerFromHome()
        waitFor(what = "tokens") { trainer.text(R.id.tv_attemps) == "Intentos: 2" }
        // The attempts label must have a contrast of at least 3.
        assertTrue(contrast(trainer.view(R.id.tv_attemps)) >= 3)
        val game = startFrom(trainer)
        // The case-sensitive filter keeps callables whose names contain "Training". Only the start
        // may appear, so no answer, skip or checkpoint has been sent yet.
        assertEquals(listOf("prodStartTrainingModeGame"), functions.calls.map { it.name }.filter { it.contains("Training") })
        waitFor(what = "first question") { game.text(R.id.textView_question) == "¿Capital de Francia?" }
        // With failLoads set, every ad load in MobileAds answers with a no-fill error on the main
        // looper, and the trainer screen must still show its start button.
        MobileAds.failLoads = true
        val withoutAd = launch(TrainerActivity::class.java).get()
        // idle() lets the load answers posted to the main looper run before the wait.
        idle()
        waitFor(what = "start button without an ad") { withoutAd.view<View>(R.id.btn_trainer_mode).isShown }
    }

    @Test
    fun adTokenEarnsAStartThroughAdOrSurveyAndNoTokenShowsTheServerError() {
        // Both ad variants must behave the same: with no training token and one ad token, the ad
        // token is used first, then the game is started.
        for (variant in listOf("variant1", "variant2")) {
            server(0, 1, q0, variant = variant)
            startFrom(launch(TrainerActivity::class.java).get())
            assertEquals(listOf("trainingModeUseAdToken", "prodStartTrainingModeGame"), functions.calls.map { it.name }.filter { it.startsWith("training") || it.startsWith("prodStart") })
            // The second variant's assertion expects only its own two calls, so this reset must
            // clear the recorded calls between loops.
            resetStandIns()
        }
        server(0, 0, q0)
        // A body with error.description is shown as is in the error dialog.
        functions.setAnswer("prodStartTrainingModeGame", mapOf("error" to mapOf("description" to "No tienes intentos")))
        val trainer = launch(TrainerActivity::class.java).get()
        waitFor { trainer.view<View>(R.id.btn_trainer_mode).isShown }
        trainer.view<View>(R.id.btn_trainer_mode).performClick()
        waitFor(what = "error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("No tienes intentos", dialogMessage())
        // A thrown failure has no description, so the screen shows its own failure message
        // instead.
        functions.setAnswerFunction("prodStartTrainingModeGame") { throw Exception("UNAVAILABLE") }
        trainer.view<View>(R.id.btn_trainer_mode).performClick()
        waitFor(what = "failed start dialog") { dialogText() == "No se pudo iniciar el entrenamiento." }
    }

    @Test
    fun gamePlaysSkipsAtMostTwiceAnswersSetsCheckpointAndEndsWithCoins() {
        // The order is q0, q2, q1, and their correct indices are 0, 0 and 1.
        server(1, 0, q0, q2, q1)
        // q0 and q2 are answered right and q1 wrong (2 against 1), which gives 2/3 correct and a
        // prize of 40.
        functions.setAnswer("prodSyncWithGameRoom", ended(mapOf("q0" to 0, "q2" to 0, "q1" to 2), 40))
        val game = startFrom(launch(TrainerActivity::class.java).get())
        // Each skip moves on one question: q0 to q2, then q2 to q1.
        for (question in listOf("¿Color del cielo?", "¿Cuánto es 2+2?")) {
            waitFor(what = "skip button") { game.view<View>(R.id.brito_help_button_view).isEnabled }
            game.view<View>(R.id.brito_help_button_view).performClick()
            waitFor(what = "next question") { game.text(R.id.textView_question) == question }
        }
        // Each skip sends the id of the question skipped, in order.
        assertEquals(listOf("q0", "q2"), sent("prodSkipAndAnswerQuestionTrainingMode").map { it["questionId"] })
        idle(500)
        // After two skips the button stays disabled even 500 ms later, so a game allows at most
        // two skips.
        assertTrue(!game.view<View>(R.id.brito_help_button_view).isEnabled)
        // Only index 2 on q1 is sent; the second click right after it is not, so a question takes
        // one answer.
        game.view<View>(R.id.answerView_third).performClick()
        game.view<View>(R.id.answerView_first).performClick()
        assertEquals(listOf(2), sent("prodAnswerQuestionTrainingMode").map { it["answerIndex"] })
        val finish = next(game, GameFinishActivity::class.java)
        // The checkpoint's questionIndex is 3, the question count, once the last question is
        // answered.
        assertEquals(listOf(3), sent("prodSetCheckpointOnTrainingModeRoom").map { it["questionIndex"] })
        assertEquals(WinnerType.WINNER, finish.intent.getSerializableExtra("win"))
        waitFor(what = "coins") { finish.text(R.id.actv_coinsAmount) == "+40" }
        assertEquals("2/3 respuestas correctas", finish.text(R.id.tv_responses))
    }

    @Test
    fun surveySkipsAQuestionWhenThatIsTheAdVariant() {
        // With variant2 and one training token, a skip still goes through and sends q0.
        server(1, 0, q0, q2, variant = "variant2")
        val game = startFrom(launch(TrainerActivity::class.java).get())
        waitFor(what = "skip button") { game.view<View>(R.id.brito_help_button_view).isEnabled }
        game.view<View>(R.id.brito_help_button_view).performClick()
        waitFor(what = "next question") { game.text(R.id.textView_question) == "¿Color del cielo?" }
        assertEquals(listOf("q0"), sent("prodSkipAndAnswerQuestionTrainingMode").map { it["questionId"] })
    }

    @Test
    fun leavingAsksFirstAndHomeResumesAnActiveGame() {
        server(1, 0, q0, q2)
        // The sync puts the game at index 1 with 4 seconds passed, so a resumed screen shows q2.
        functions.setAnswer("prodSyncWithGameRoom", mapOf("state" to mapOf("type" to "GAME", "stateData" to mapOf("questionIndex" to 1, "secondsPassed" to 4))))
        val game = startFrom(launch(TrainerActivity::class.java).get())
        // Home relies on this flag to go back into the running game.
        waitFor { PreferencesUtils.isTrainerGameActive }
        val resumed = next(launch(HomeActivity::class.java).get(), GameTrainerActivity::class.java)
        waitFor(what = "resumed question") { resumed.text(R.id.textView_question) == "¿Color del cielo?" }
        // With 4 seconds passed, the test expects the resumed timer to read 7.
        waitFor(what = "resumed timer") { resumed.text(R.id.textView_timer) == "7" }
        // Closing the first game screen asks before leaving, and nothing finishes until the
        // positive button is pressed.
        game.view<View>(R.id.imageView_close).performClick()
        assertEquals("¿Quieres salir del modo entrenamiento?", dialogMessage())
        assertTrue(!game.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(what = "leaving") { game.isFinishing }
        assertTrue(!PreferencesUtils.isTrainerGameActive)
    }

    @Test
    fun resumedGameCountsDownToTheNextQuestionAfterAFailedOrFractionalSync() {
        server(1, 0, q0, q2)
        // No prodSyncWithGameRoom answer is set yet, so the first resume runs after a failed sync,
        // and its timer must still move off 10.
        startFrom(launch(TrainerActivity::class.java).get())
        waitFor { PreferencesUtils.isTrainerGameActive }
        val afterFailure = next(launch(HomeActivity::class.java).get(), GameTrainerActivity::class.java)
        waitFor(what = "timer after a failed sync") { afterFailure.text(R.id.textView_timer) != "10" }
        // secondsPassed arrives as the fraction 4.5 and must still resume at question 0.
        functions.setAnswer("prodSyncWithGameRoom", mapOf("state" to mapOf("type" to "GAME", "stateData" to mapOf("questionIndex" to 0, "secondsPassed" to 4.5))))
        val resumed = next(launch(HomeActivity::class.java).get(), GameTrainerActivity::class.java)
        waitFor(what = "resumed question") { resumed.text(R.id.textView_question) == "¿Capital de Francia?" }
        // Allows up to 60 seconds for the countdown to reach the next question.
        waitFor(60, "next question") { resumed.text(R.id.textView_question) == "¿Color del cielo?" }
    }

    @Test
    fun finishShowsTrainerAnswersAndPlayAgainNeedsATokenLeft() {
        server(1, 0, q0, q1)
        // q0 is answered with index 1, which is wrong because París is 0, and there is no prize.
        functions.setAnswer("prodSyncWithGameRoom", ended(mapOf("q0" to 1), null))
        val game = startFrom(launch(TrainerActivity::class.java).get())
        // Tokens drop to 0 after the start, so play again later finds none.
        functions.setAnswer("prodUpdateDailyTokensForUser", tokens(0, 0))
        waitFor { game.text(R.id.textView_question).isNotEmpty() }
        game.view<View>(R.id.answerView_second).performClick()
        val finish = next(game, GameFinishActivity::class.java)
        // Two questions give a checkpoint questionIndex of 2.
        assertEquals(listOf(2), sent("prodSetCheckpointOnTrainingModeRoom").map { it["questionIndex"] })
        waitFor(what = "results button") { finish.view<View>(R.id.button_go_home).isShown }
        finish.view<View>(R.id.button_go_home).performClick()
        val answers = next(finish, GameTrainerAnswersActivity::class.java)
        waitFor { answers.text(R.id.textView_question) == "¿Capital de Francia?" }
        // The correct París row shows a check at 0 progress, and the chosen wrong Roma row shows
        // an error at 100.
        assertEquals(listOf(0 to R.drawable.ic_check, 100 to R.drawable.ic_error), listOf(answers.answer(R.id.answerView_first), answers.answer(R.id.answerView_second)))
        answers.view<View>(R.id.button_next).performClick()
        waitFor { answers.text(R.id.textView_question) == "¿Cuánto es 2+2?" }
        // On the last question the next button is gone.
        assertEquals(View.GONE, answers.view<View>(R.id.button_next).visibility)
        waitFor(what = "play again") { finish.view<View>(R.id.play_again).isShown }
        finish.view<View>(R.id.play_again).performClick()
        // With no tokens left, play again shows this message instead of starting a game.
        assertEquals("No te quedan intentos.", dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button starts Home with TRAINER set, and Home then opens TrainerActivity.
        val home = nextStarted(finish)
        assertTrue(home.getBooleanExtra("TRAINER", false))
        val trainer = next(launch(HomeActivity::class.java, home).get(), TrainerActivity::class.java, 10)
        assertTrue(trainer.view<View>(R.id.btn_trainer_mode) != null)
    }

    @Test
    fun trainerResultsAdClosesIntoTheTrainerAnswers() {
        signIn()
        // The image results ad has a local file URL. The results button shows the ad first, and
        // closing it opens the answers screen.
        PreferencesUtils.setInformationGameState(GameOverUIModel(adResult = true, adTypeResult = "image", adUrlResult = "file:///ad.png"))
        val finish = launch(GameFinishActivity::class.java, Intent(app, GameFinishActivity::class.java)
            .putExtra("win", WinnerType.NONE).putExtra("TRAINER", true)).get()
        waitFor(what = "results button") { finish.view<View>(R.id.button_go_home).isShown }
        finish.view<View>(R.id.button_go_home).performClick()
        waitFor(what = "results ad") { finish.view<View>(R.id.imv_close).isShown }
        finish.view<View>(R.id.imv_close).performClick()
        next(finish, GameTrainerAnswersActivity::class.java, 10)

        // With a Google results ad set to return, the results button goes straight to the answers
        // screen.
        PreferencesUtils.setInformationGameState(GameOverUIModel(adGoogleResult = true, adGoogleReturn = true))
        val google = launch(GameFinishActivity::class.java, Intent(app, GameFinishActivity::class.java)
            .putExtra("win", WinnerType.NONE).putExtra("TRAINER", true)).get()
        waitFor(what = "results button") { google.view<View>(R.id.button_go_home).isShown }
        google.view<View>(R.id.button_go_home).performClick()
        next(google, GameTrainerAnswersActivity::class.java, 10)
        // On the same finish screen, button_show_results then starts HomeActivity.
        google.view<View>(R.id.button_show_results).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(google).component!!.className)
    }
}
