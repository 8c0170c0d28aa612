/*
 * Plays a live quiz end to end under Robolectric. Game state is driven by writing game/status in
 * the test database, and server() gives every cloud function the app calls a canned answer. A
 * typical test calls server(), then joinFromHome() to get the GameActivity intent that the game
 * listener starts on LOBBY. It then calls play() to open that screen at the first question, and
 * finishIntent() to end the game and get the finish screen's intent. Started activities come from
 * one application-wide queue, so helpers drain it before waiting for the one they expect.
 * Assertions cover request payloads, visible views, video resources and intent extras.
 */
package com.selvetia.android.game

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.ui.game.main.GameActivity
import com.selvetia.android.ui.game_answer.main.GameAnswersActivity
import com.selvetia.android.ui.game_cancelled.GameCancelledActivity
import com.selvetia.android.ui.game_finish.GameFinishActivity
import com.selvetia.android.ui.game_winners_vip.GameWinnerVipActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LiveGameTest : AppTest() {

    /**
     * Builds one entry of the room's question guide. index fixes the shown order, and ad attaches
     * a full-screen image ad to that question.
     */
    private fun question(index: Int, text: String, answers: List<String>, correct: Int, ad: Boolean = false) = mapOf("index" to index,
        "question" to mapOf("question_text" to text, "answers" to answers, "correct_answer_index" to correct)) +
        (if (ad) mapOf("ads" to mapOf("fullscreen" to mapOf("type" to "image", "contentUrl" to "https://ads.example/q.png"))) else emptyMap())

    /**
     * The guide lists q2 before q1, but their index fields put q1 first, which the 01/02 counter
     * and the first question text expect. The prize rule ties prize p1 to the britocoins video
     * checked by the VIP winner test.
     */
    private fun room(mode: String, ads: Map<String, Any> = emptyMap()) = mapOf("room" to mapOf("id" to "sched-1", "gameMode" to mode, "ads" to ads,
        "settings" to mapOf("prizeRules" to listOf(mapOf("prizeIds" to listOf("p1"), "videoId" to "britocoins"))),
        "question_guide" to mapOf("q2" to question(1, "¿Cuánto es 2+2?", listOf("3", "4", "5"), 1),
            "q1" to question(0, "¿Capital de Francia?", listOf("París", "Roma", "Lima"), 0, ad = true))))

    /**
     * Sets the canned answers for one game. mode and spectator go into the join answer. helps sets
     * the brito-helps quantity, and 0 gives an empty inventory. winner becomes the participant's
     * winnerType in the results. The join answer's prize p1 with quantity 50 is the 50 the VIP
     * screens show.
     */
    private fun server(mode: String = "main-mode", spectator: Boolean = false, helps: Int = 1, winner: String = "winner", ads: Map<String, Any> = emptyMap()) {
        signIn()
        done(db.getReference("game/roomId").setValue("room-1"))
        functions.setAnswer("joinMainModeGame", mapOf("roomId" to "room-1", "gameMode" to mode, "isEspectator" to spectator,
            "prizes" to listOf(mapOf("id" to "p1", "category" to "britocoins", "quantity" to 50))))
        functions.setAnswer("prodGetMainModeRoom", room(mode, ads))
        functions.setAnswer("getInventoryBag", mapOf("inventory" to if (helps == 0) emptyList() else
            listOf(mapOf("id" to "i1", "isHidden" to false, "globalId" to "brito-helps", "quantity" to helps, "currentRedeemedGames" to 0))))
        // These calls only need an answer without an error.
        for (name in listOf("prodIncrementPlayerCount", "prodDecrementPlayerCount", "mainModeAnswerQuestion", "prodUseBritoHelpsOnMainMode"))
            functions.setAnswer(name, mapOf("ok" to true))
        functions.setAnswer("mainModeLivePlayerCounter", mapOf("counter" to 42))
        functions.setAnswer("mainModGetLiveGameResults", mapOf("results" to mapOf("earningsPerPlayer" to 1000, "winners" to listOf(mapOf("name" to "Beto", "id" to "u2")),
            "participant" to mapOf("winnerType" to winner, "correctAnswers" to 1, "answeredQuestions" to mapOf("q1" to 0)))))
        functions.setAnswer("liveGameGetWinners", mapOf("winners" to listOf(mapOf("name" to "Beto", "id" to "u2", "correctAnswers" to 2)), "winnerIds" to mapOf("u2" to 0)))
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("experiment_rewarded_ads" to "variant1"))
        // The rewarded-ads experiment is set both in Remote Config and in PreferencesUtils.
        PreferencesUtils.remoteConfig = PreferencesUtils.remoteConfig.apply { experimentRewardedAds = "variant1" }
    }

    /**
     * extra lands in startTime. Changing only extra writes the same screen and round as a new
     * value, which the tests use to fire a status again.
     */
    private fun status(screen: String, round: String = "", extra: String = "") =
        done(db.getReference("game/status").setValue(mapOf("currentScreen" to screen, "currentRound" to round, "startTime" to extra)))


    /** The next [type] screen the app itself (the game listener) started, waiting for it. */
    private fun appStarted(type: Class<*>): Intent {
        var next: Intent? = null
        // Each poll takes one intent off the application's queue. Intents of other types started
        // before the match are consumed and lost.
        waitFor(what = "${type.simpleName} started from the app") { next = shadowOf(app).nextStartedActivity; next?.component?.className == type.name }
        return next!!
    }

    /** Home resumed, the server opens the lobby: the game listener joins and opens GameActivity. */
    private fun joinFromHome(): Intent {
        launch(HomeActivity::class.java)
        idle(300)
        // The loop body is empty; the condition itself removes each intent that home has already
        // started. The GameActivity wait then sees only what the LOBBY status starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        status("LOBBY")
        return appStarted(GameActivity::class.java)
    }

    private fun play(intent: Intent): GameActivity {
        val game = launch(GameActivity::class.java, intent).get()
        waitFor(what = "lobby") { game.view<View>(R.id.layout_lobby).isShown }
        status("QUESTION", "q1")
        waitFor(what = "first question") { game.text(R.id.textView_question) == "¿Capital de Francia?" }
        return game
    }

    private fun finishIntent(game: GameActivity): Intent {
        // Ending on round q2 makes the game screen start the finish screen, whose intent is
        // returned for launching.
        status("GAME_ENDED", "q2")
        val next = nextStarted(game)
        assertEquals(GameFinishActivity::class.java.name, next.component!!.className)
        return next
    }

    /**
     * Waits for the result video to get a completion listener, then calls it, which moves the
     * finish screen past the video.
     */
    private fun completeVideo(finish: GameFinishActivity) = shadowOf(finish.view<View>(R.id.layout_game_results).findViewById<VideoView>(R.id.videoViewAnimation)).run {
        waitFor(what = "result video") { onCompletionListener != null }
        onCompletionListener.onCompletion(MediaPlayer())
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle(100)
    }

    @Test
    fun joiningFromHomeOpensTheGame() {
        server()
        joinFromHome()
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, sent("joinMainModeGame").single()["userId"])
        // The join answer's roomId is kept in PreferencesUtils.gameJoinData.
        assertEquals("room-1", PreferencesUtils.gameJoinData.roomId)
    }

    @Test
    fun closedRoomAndUnverifiedEmailAreNotJoined() {
        server()
        // A room recorded as closed is not joined, even when a QUESTION status arrives.
        AuthenticationHandler(app).saveClosedGameIdSharedPreferences("room-1")
        launch(HomeActivity::class.java)
        status("QUESTION", "q1")
        idle(1500)
        assertTrue(sent("joinMainModeGame").isEmpty())
        AuthenticationHandler(app).saveClosedGameIdSharedPreferences("")
        // After the closed id is cleared, an unverified email still gets the join call but no
        // GameActivity. generateSequence drains every queued intent to check that.
        FirebaseAuth.getInstance().currentUser!!.isEmailVerified = false
        status("LOBBY")
        waitFor(what = "join call") { sent("joinMainModeGame").isNotEmpty() }
        idle(1000)
        assertFalse(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == GameActivity::class.java.name })
    }

    @Test
    fun cancelledGameOpensOnceAndCloses() {
        server()
        launch(HomeActivity::class.java)
        status("GAME_CANCELED")
        appStarted(GameCancelledActivity::class.java)
        // The second cancel differs only in startTime, and no second cancelled screen may start.
        status("GAME_CANCELED", extra = "again")
        idle(1000)
        assertNull(shadowOf(app).nextStartedActivity)
        val cancelled = launch(GameCancelledActivity::class.java).get()
        waitFor(30, "the video to end") { cancelled.isFinishing }
        val paused = launch(GameCancelledActivity::class.java)
        // Pausing and resuming must not keep the cancelled screen from finishing once its video
        // ends.
        paused.pause().resume()
        waitFor(30, "the video to end after a pause") { paused.get().isFinishing }
    }

    @Test
    fun gameScreenWithNoGameClosesWithoutMarkingTheFirstGame() {
        server()
        val intent = joinFromHome()
        // With the whole game node removed, the game screen closes, and hasPlayedFirstGame stays
        // unset.
        done(db.getReference("game").setValue(null))
        val game = launch(GameActivity::class.java, intent).get()
        waitFor(what = "the screen to close") { game.isFinishing }
        idle(500)
        assertNull(done(db.getReference("users/${FirebaseAuth.getInstance().currentUser!!.uid}/hasPlayedFirstGame").get()).value)
    }

    @Test
    fun mainGameQuestionsAnswersAdAndResults() {
        server()
        val game = play(joinFromHome())
        assertEquals("Pregunta 01/02", game.text(R.id.textView_question_counter))
        // With five seconds remaining in the database, a status fired again with a new startTime
        // must bring the timer to at most 5. It must also show the player counter of 42.
        done(db.getReference("game/secondsRemaining").setValue(5))
        status("QUESTION", "q1", extra = "sync")
        waitFor(what = "player counter") { game.text(R.id.textView_people_playing) == "42 jugando" }
        assertTrue(game.text(R.id.textView_timer).toInt() <= 5)
        game.view<View>(R.id.answerView_first).performClick()
        waitFor(what = "answer sent") { sent("mainModeAnswerQuestion").isNotEmpty() }
        // The answer request carries the user, the question id, the chosen index and the room.
        assertEquals(mapOf("userId" to FirebaseAuth.getInstance().currentUser!!.uid, "questionId" to "q1", "answerIndex" to 0, "roomId" to "room-1"),
            sent("mainModeAnswerQuestion").single())
        // Repeating the q1 status must not resend the answer. There must be one request in all,
        // the click listeners must be removed, and the chosen answer's bar must stand at 100.
        status("QUESTION", "q1", extra = "repeat")
        idle(500)
        assertEquals(1, sent("mainModeAnswerQuestion").size)
        assertFalse(game.view<View>(R.id.answerView_first).hasOnClickListeners())
        assertEquals(100, game.view<View>(R.id.answerView_first).findViewById<ProgressBar>(R.id.progressBar).progress)
        // q1 was built with an ad, so the AD status shows it.
        status("AD", "q1")
        waitFor(what = "question ad") { game.view<View>(R.id.layout_ad).isShown }
        val finish = finishIntent(game)
        // The results answer's winnerType winner must arrive as WinnerType.WINNER on the finish
        // intent.
        assertEquals(WinnerType.WINNER, finish.getSerializableExtra("win"))
        assertEquals("room-1", finish.getStringExtra("gameKey"))
    }

    @Test
    fun britoHelpNeedsInventoryAndWorksOncePerGame() {
        server(helps = 0)
        val game = play(joinFromHome())
        // With no helps in the inventory answer, the help button sends nothing.
        game.view<View>(R.id.brito_help_button_view).performClick()
        idle(500)
        assertTrue(sent("prodUseBritoHelpsOnMainMode").isEmpty())
        // Setting the inventory directly to a quantity of 2 enables the help. It is used on q1 and
        // covers the answers. On q2 a second press sends nothing, although one help remains.
        PreferencesUtils.userInventory = com.google.gson.Gson().fromJson("""{"inventory":[{"id":"i1","globalId":"brito-helps","quantity":2.0}]}""", com.selvetia.android.data.models.UserInventory::class.java)
        game.view<View>(R.id.brito_help_button_view).performClick()
        waitFor(what = "help used") { sent("prodUseBritoHelpsOnMainMode").isNotEmpty() }
        assertEquals("q1", sent("prodUseBritoHelpsOnMainMode").single()["questionId"])
        waitFor(what = "answers covered") { game.view<View>(R.id.view_cover_answers).isShown }
        status("QUESTION", "q2")
        waitFor(what = "second question") { game.text(R.id.textView_question) == "¿Cuánto es 2+2?" }
        game.view<View>(R.id.brito_help_button_view).performClick()
        idle(500)
        assertEquals(1, sent("prodUseBritoHelpsOnMainMode").size)
    }

    @Test
    fun leavingAsksAndRecordsTheClosedGame() {
        server()
        val game = play(joinFromHome())
        game.view<View>(R.id.imageView_close).performClick()
        // The negative button keeps the player in the game. The positive button finishes it and
        // records room-1 as closed, the value that makes the closed-room test skip joining.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(game.isFinishing)
        game.view<View>(R.id.imageView_close).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(game.isFinishing)
        assertEquals("room-1", AuthenticationHandler(app).closedGameIdSharedPreferences)
    }

    /** A game that already ended when its screen opens: the status waits for the room, then the loser's results. */
    @Test
    fun lateJoinerWhoLostGetsTheLoserResult() {
        server(winner = "none")
        val intent = joinFromHome()
        status("GAME_ENDED", "q2")
        // GAME_ENDED is already written, and the room answer is delayed by 500 ms, so the screen
        // gets the status before the room. It must still open the finish screen with
        // WinnerType.NONE, taken from the none winner type.
        functions.setAnswerFunction("prodGetMainModeRoom") { Thread.sleep(500); room("main-mode") }
        val game = launch(GameActivity::class.java, intent).get()
        val next = nextStarted(game)
        assertEquals(WinnerType.NONE, next.getSerializableExtra("win"))
        val finish = launch(GameFinishActivity::class.java, next).get()
        completeVideo(finish)
        waitFor(what = "lose message") { finish.text(R.id.textView_result_message) == finish.getString(R.string.you_loose) }
    }

    @Test
    fun finishScreenResultsHomeAdAndSpinWheel() {
        // The fullscreenReturn ad is shown after the go-home button, and Home starts only once
        // that ad is closed.
        server(ads = mapOf("fullscreenReturn" to mapOf("type" to "image", "contentUrl" to "https://ads.example/home.png")))
        val game = play(joinFromHome())
        game.view<View>(R.id.answerView_first).performClick()
        val finish = launch(GameFinishActivity::class.java, finishIntent(game)).get()
        completeVideo(finish)
        val main = finish.view<View>(R.id.layout_game_finish_main)
        waitFor(what = "results panel") { main.findViewById<View>(R.id.layout_results).isShown }
        waitFor(what = "spin wheel button") { main.findViewById<View>(R.id.play_again).isShown }
        main.findViewById<View>(R.id.play_again).performClick()
        val roulette = nextStarted(finish)
        assertEquals(RouletteActivity::class.java.name, roulette.component!!.className)
        // The spin wheel intent carries the game mode and the room id as its context.
        assertEquals("main-mode", roulette.getStringExtra("context_type"))
        assertEquals("room-1", roulette.getStringExtra("context_id"))
        main.findViewById<View>(R.id.button_show_results).performClick()
        val answers = nextStarted(finish)
        assertEquals(GameAnswersActivity::class.java.name, answers.component!!.className)
        main.findViewById<View>(R.id.button_go_home).performClick()
        waitFor(what = "home ad") { main.findViewById<View>(R.id.layout_ad_result).findViewById<View>(R.id.imv_close).isShown }
        main.findViewById<View>(R.id.layout_ad_result).findViewById<View>(R.id.imv_close).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(finish).component!!.className)

        val results = launch(GameAnswersActivity::class.java, answers).get()
        waitFor(what = "first answer") { results.text(R.id.textView_question) == "¿Capital de Francia?" }
        // On the answers screen, q1 shows the chosen first answer, the correct one, at 100 with a
        // check icon. Only next is visible on the first question, and next is hidden on the last.
        // This counter reads 02/2, unlike the game's 01/02.
        assertEquals(100, results.view<View>(R.id.answerView_first).findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals(R.drawable.ic_check, shadowOf(results.view<View>(R.id.answerView_first).findViewById<ImageView>(R.id.imageView_state).drawable).createdFromResId)
        assertTrue(results.view<View>(R.id.button_next).isShown && !results.view<View>(R.id.button_previous).isShown)
        results.view<View>(R.id.button_next).performClick()
        waitFor(what = "second answer") { results.text(R.id.textView_question) == "¿Cuánto es 2+2?" }
        assertEquals("Pregunta 02/2", results.text(R.id.textView_question_counter))
        assertFalse(results.view<View>(R.id.button_next).isShown)
    }

    /** The profile arrives after the roulette ad loaded: the spin wheel button stays. */
    @Test
    fun spinWheelButtonStaysWhenTheProfileArrivesAfterTheRouletteAd() {
        server()
        val game = play(joinFromHome())
        val profile = db.getReference("users/${FirebaseAuth.getInstance().currentUser!!.uid}")
        // The user's profile node is removed before the finish screen opens and written again once
        // the spin wheel button shows. The button must stay visible after that.
        done(profile.setValue(null))
        val finish = launch(GameFinishActivity::class.java, finishIntent(game)).get()
        completeVideo(finish)
        val main = finish.view<View>(R.id.layout_game_finish_main)
        waitFor(what = "spin wheel button") { main.findViewById<View>(R.id.play_again).isShown }
        done(profile.setValue(mapOf("name" to "Ana", "email" to "ana@example.com")))
        idle()
        assertTrue(main.findViewById<View>(R.id.play_again).isShown)
    }

    @Test
    fun vipSpectatorCannotAnswerAndSeesTheWinners() {
        server(mode = "vip-mode", spectator = true)
        val game = play(joinFromHome())
        // A VIP spectator sees the spectator text and the VIP lobby video, and answer clicks send
        // nothing.
        assertEquals(game.getString(R.string.vip_spectator), game.text(R.id.textView))
        assertTrue(shadowOf(game.view<View>(R.id.layout_lobby).findViewById<VideoView>(R.id.videoViewAnimation)).videoURIString.endsWith("/${R.raw.vip_lobby}"))
        game.view<View>(R.id.answerView_first).performClick()
        idle(500)
        assertTrue(sent("mainModeAnswerQuestion").isEmpty())
        val finish = launch(GameFinishActivity::class.java, finishIntent(game)).get()
        completeVideo(finish)
        assertTrue(shadowOf(finish.view<View>(R.id.layout_game_results).findViewById<VideoView>(R.id.videoViewAnimation)).videoURIString.endsWith("/${R.raw.vip_finish_spectator}"))
        // After the spectator video, the finish screen starts the VIP winners screen itself. Its
        // single row shows the winner's name and the prize quantity 50 from the join answer.
        val next = nextStarted(finish)
        assertEquals(GameWinnerVipActivity::class.java.name, next.component!!.className)
        val winners = launch(GameWinnerVipActivity::class.java, next).get()
        val list = winners.view<RecyclerView>(R.id.rv_winners)
        waitFor(what = "winners") { list.childCount == 1 }
        assertEquals(listOf("Beto", "50"), texts(list).filter { it == "Beto" || it == "50" })
    }

    @Test
    fun vipWinnerSeesThePrizeVideoAndPrizes() {
        server(mode = "vip-mode")
        val game = play(joinFromHome())
        // The second answer is not q1's correct one, yet the results answer makes this player a
        // winner. The video follows the prize rule's britocoins videoId, and the coin count 50
        // comes from the join prize's quantity.
        game.view<View>(R.id.answerView_second).performClick()
        waitFor(what = "answer sent") { sent("mainModeAnswerQuestion").isNotEmpty() }
        val finish = launch(GameFinishActivity::class.java, finishIntent(game)).get()
        completeVideo(finish)
        assertTrue(shadowOf(finish.view<View>(R.id.layout_game_results).findViewById<VideoView>(R.id.videoViewAnimation)).videoURIString.endsWith("/${R.raw.vip_britocoins}"))
        val vip = finish.view<View>(R.id.layout_game_finish_vip)
        waitFor(what = "VIP results") { vip.findViewById<View>(R.id.txt_brito_coins).isShown }
        assertEquals("50", vip.findViewById<TextView>(R.id.txt_brito_coins).text.toString())
        vip.findViewById<View>(R.id.btn_show_players).performClick()
        assertEquals(GameWinnerVipActivity::class.java.name, nextStarted(finish).component!!.className)
    }
}
