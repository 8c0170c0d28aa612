/*
 * Runs a timed trainer quiz on the device. It steps through the questions of a stored GameTrainer,
 * counts each one down, pushes GameRoundUIModel frames to a GameTrainerViewModel, and reports
 * answers, skips and checkpoints to callable Cloud Functions. listenGameState must run first,
 * because it sets the lateinit view model that the other methods use. It either resumes a game
 * saved in PreferencesUtils and syncs with the server, or starts the stored new game.
 * questionCounter, game, mGameTrainer and the isTimerStopped and isResumeGame flags are shared by
 * the timer, the server callbacks and the public calls. Each tick writes the counter and remaining
 * seconds back to preferences so a rebuilt screen can resume.
 */
package com.selvetia.android.repository

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.R
import com.selvetia.android.data.enums.AdTypeEnum
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.GameTrainer
import com.selvetia.android.data.models.State
import com.selvetia.android.ui.game.trainer.GameTrainerViewModel
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import org.json.JSONObject

/**
 * Length of a question's countdown when no time is stored. It is also the total from which the
 * server's elapsed seconds are subtracted to get the seconds left.
 */
private const val MAX_SECONDS = 11.0
private const val GAME_ENDED = "GAME_ENDED"
private const val GAME_AD = "AD"
private const val GAME = "GAME"

class TrainerModeRepositoryImpl(val context: Context) : TrainerModeRepository {
    private lateinit var mGameTrainerViewModel: GameTrainerViewModel
    private var timer: CountDownTimer? = null
    /**
     * Set by pauseTrainer; while true, startTimer does nothing.
     */
    private var isTimerStopped: Boolean = false
    /**
     * When true, startTimer keeps the current question and its stored time instead of building a
     * new question.
     */
    private var isResumeGame: Boolean = false
    /**
     * Zero-based index into room.questions of the question on screen.
     */
    var questionCounter: Int = 0
    /**
     * The frame last built for the current question. Timer ticks send copies of it and leave it
     * unchanged.
     */
    private var game: GameRoundUIModel = GameRoundUIModel(
        timeRemaining = 10,
        answered = false,
        isBritoHelpUsedOnThisQuestion = false,
    )
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    /**
     * Loaded from and saved back to PreferencesUtils. Its state.stateData holds questionIndex and,
     * in secondsPassed, the seconds left rather than the seconds elapsed.
     */
    var mGameTrainer = GameTrainer()

    override fun getGameInfo(): GameRoundUIModel {
        return game
    }

    override fun listenGameState(mGameTrainerViewModel: GameTrainerViewModel) {
        this.mGameTrainerViewModel = mGameTrainerViewModel
        // An active flag in preferences means a game was interrupted, so it is resumed instead of
        // started.
        if (PreferencesUtils.isTrainerGameActive) {
            mGameTrainer = PreferencesUtils.getGameTrainer()
            isResumeGame = true
            // Falls back to the current counter when the stored state has no index.
            questionCounter = mGameTrainer.state?.stateData?.questionIndex ?: questionCounter
            game = PreferencesUtils.mGameRoundUIModelTrainer

            mGameTrainerViewModel.updateGameUiModel(game)
            PreferencesUtils.mGameRoundUIModelTrainer = game
            // The server decides where the resumed game really is, and its reply restarts the
            // timer.
            syncWithGameRoom()

        } else {
            startTrainerGameRequest()
        }
    }

    /**
     * Rebuilds game for the question at questionCounter. get throws if the index is outside the
     * question list or the question has fewer than three answers.
     */
    private fun generateQuestion() {
        val questionBannerType =
            mGameTrainer.room?.questions?.get(questionCounter)?.ads?.banner?.type ?: ""
        val questionFullScreenType =
            mGameTrainer.room?.questions?.get(questionCounter)?.ads?.fullScreen?.type ?: ""
        val bannerType = mGameTrainer.room?.ads?.banner?.type ?: ""
        val fullScreenType = mGameTrainer.room?.ads?.fullScreen?.type ?: ""
        val questionText = mGameTrainer.room?.questions?.get(questionCounter)?.question.toString()
        val timerText = context.getString(
            R.string.number_of_question,
            Utils.isGameOutOfQuestions(questionCounter, context),
            mGameTrainer.room?.questions?.size?.let { Utils.isGameOutOfQuestions(it - 1, context) }
        )
        val firstAnswerText =
            mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(0).toString()
        val secondAnswerText =
            mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(1).toString()
        val thirdAnswerText =
            mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(2).toString()
        val isAdBanner = questionBannerType == AdTypeEnum.BANNER.value
        val isAdQuestionFullScreen = questionFullScreenType == AdTypeEnum.FULL_SCREEN.value
        val isAdRoundFullScreen = bannerType == AdTypeEnum.FULL_SCREEN.value
        val isAdPreviewFullScreen = fullScreenType == AdTypeEnum.FULL_SCREEN.value
        game = GameRoundUIModel(
            timeRemaining = 10,
            questionsCounter = timerText,
            answered = false,
            question = questionText,
            firstAnswer = firstAnswerText,
            secondAnswer = secondAnswerText,
            thirdAnswer = thirdAnswerText,
            lobbyVisible = false,
            isBritoHelpUsedOnThisQuestion = false,
            showQuestionBanner = isAdBanner,
            showQuestionFullScreen = isAdQuestionFullScreen,
            showResultFullScreenReturn = isAdRoundFullScreen,
            showResultFullScreenResults = isAdPreviewFullScreen,
        )


        //Check for last question
        if (mGameTrainer.room?.questions != null && questionCounter == mGameTrainer.room?.questions!!.size - 1) {
            // With 10 questions, index 9 sets isLastQuestion.
            game = game.copy(
                isLastQuestion = true
            )
        }
    }

    private fun startTimer(mGameTrainerViewModel: GameTrainerViewModel) {
        if (!isTimerStopped) {
            // Holds the seconds left from a paused, resumed or synced question; 0 or missing means
            // a fresh question.
            val gameTimer: Double = mGameTrainer.state?.stateData?.secondsPassed?.toDouble() ?: 0.0
            val seconds = if (gameTimer > 0.0) gameTimer else MAX_SECONDS
            // Fresh question: an 11-second timer with currentTime starting at 10. Resume: a stored
            // 7 gives a 7-second timer and currentTime 7, and a stored value of 1 or less still
            // shows 1.
            var currentTime: Double = seconds - 1
            if (isResumeGame) {
                currentTime =
                    if (gameTimer > 1.0) gameTimer else 1.0
                val gameTrainerResumeQuestionCounter: Int =
                    mGameTrainer.state?.stateData?.questionIndex ?: questionCounter
                questionCounter = gameTrainerResumeQuestionCounter
                isResumeGame = false
            } else {
                generateQuestion()
            }
            // Keeps the saved state in step with the counter, so a restart resumes at this
            // question.
            mGameTrainer.state?.stateData?.questionIndex = questionCounter
            // Stops any earlier countdown so that only one ticks on this instance.
            timer?.cancel()
            timer = object : CountDownTimer(seconds.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The seconds left are saved on every tick; a resume reads this value back.
                    mGameTrainer.state?.stateData?.secondsPassed = currentTime
                    // Ending the game elsewhere stops the countdown, though the rest of this tick
                    // still runs.
                    if (!PreferencesUtils.isTrainerGameActive) {
                        timer?.cancel()
                    }
                    var isCurrentAdPreviewVisible = false
                    // The question ends when currentTime reaches 0, not when the Android timer
                    // finishes.
                    if (currentTime <= 0.0) {
                        timer?.cancel()
                        // A full-screen ad on this question holds the game on the ad. Otherwise
                        // the next question follows one second later.
                        isCurrentAdPreviewVisible =
                            mGameTrainer.room?.questions?.get(questionCounter)?.ads?.fullScreen?.type == AdTypeEnum.FULL_SCREEN.value

                        if (!isCurrentAdPreviewVisible) {
                            resumeGame(1000)
                        }
                    }
                    mGameTrainerViewModel.updateGameUiModel(
                        game.copy(
                            timeRemaining = currentTime.toInt(),
                            isTimerUpdate = true,
                            showQuestionFullScreen = isCurrentAdPreviewVisible
                        )
                    )
                    // Saves the unmodified frame, not the copy carrying this tick's time, together
                    // with the game state.
                    PreferencesUtils.mGameRoundUIModelTrainer = game
                    PreferencesUtils.setGameTrainer(mGameTrainer)
                    currentTime--
                    if (isTimerStopped) {
                        timer?.onFinish()
                    }
                }

                // While the saved seconds are above zero, the countdown restarts with its full
                // length, so a question outlasting the Android timer keeps ticking.
                override fun onFinish() {
                    if (mGameTrainer.state?.stateData?.secondsPassed != null && mGameTrainer.state?.stateData?.secondsPassed!! > 0) {
                        timer?.start()
                    }
                }
            }
            timer?.start()
        }

    }

    /**
     * Marks the game inactive in preferences and stops the countdown, so a later listenGameState
     * starts a new game rather than resuming.
     */
    fun cancelTimer() {
        PreferencesUtils.isTrainerGameActive = false
        timer?.cancel()
    }

    fun resumeGame(timeDelay: Long) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one.
        Handler().postDelayed({
            if (mGameTrainer.room?.questions != null) {
                // After the last question the game is marked inactive and the server sync decides
                // what follows; with 10 questions that happens at index 9.
                if (questionCounter == (mGameTrainer.room?.questions?.size?.minus(1))) {
                    PreferencesUtils.isTrainerGameActive = false
                    syncWithGameRoom()
                } else if (questionCounter < (mGameTrainer.room?.questions?.size?.minus(1))!!) {
                    // Clearing isResumeGame makes startTimer build the new question. The previous
                    // question ended with 0 or less saved, so the new one gets a full 11-second
                    // countdown.
                    questionCounter++
                    isResumeGame = false
                    startTimer(mGameTrainerViewModel)
                }
            }
        }, timeDelay)
    }

    /**
     * Continues after pauseTrainer. isResumeGame is still set, so the paused question carries on
     * with its saved seconds.
     */
    override fun resumeTrainer() {
        isTimerStopped = false
        startTimer(mGameTrainerViewModel)
    }

    override fun pauseTrainer() {
        isTimerStopped = true
        // Makes the next startTimer keep this question rather than build a new one.
        isResumeGame = true
        timer?.cancel()
        timer = null
    }

    /**
     * Uses the game that TrainerRepositoryImpl saved in preferences after its start call
     * succeeded.
     */
    private fun startTrainerGameRequest() {
        mGameTrainer = PreferencesUtils.getGameTrainer()
        startTimer(mGameTrainerViewModel)
        // The flag marks the game as one to resume if the screen is rebuilt.
        PreferencesUtils.isTrainerGameActive = true
    }

    /**
     * The answer index is already zero-based here. The call is not awaited; its result is only
     * logged, and the game goes on either way.
     */
    private fun stageAnswerQuestionTrainingMode(answer: Int) {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        val questionId = mGameTrainer.room?.questions?.get(questionCounter)?.id

        val data = hashMapOf(
            "userId" to firebaseUser?.uid,
            "answerIndex" to answer,
            "roomId" to mGameTrainer.room?.id,
            "questionId" to questionId,
            "version" to FIREBASE_FUNC_VERSION,
        )
        functions
            .getHttpsCallable("prodAnswerQuestionTrainingMode")
            .call(data).continueWith {
                if (it.isSuccessful) {
                    Log.i(
                        this::class.java.simpleName,
                        "stageAnswerQuestionTrainingMode: isSuccessful"
                    )
                } else {
                    Log.e(
                        this::class.java.simpleName, "stageAnswerQuestionTrainingMode: ",
                        it.exception
                    )
                }
            }
    }

    /**
     * Same pattern as the answer call, without an answer index.
     */
    private fun stageSkipQuestionTrainingMode() {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        val questionId = mGameTrainer.room?.questions?.get(questionCounter)?.id

        val data = hashMapOf(
            "userId" to firebaseUser?.uid,
            "roomId" to mGameTrainer.room?.id,
            "questionId" to questionId,
            "version" to FIREBASE_FUNC_VERSION,
        )
        functions
            .getHttpsCallable("prodSkipAndAnswerQuestionTrainingMode")
            .call(data).continueWith {
                if (it.isSuccessful) {
                    Log.i(
                        this::class.java.simpleName,
                        "stageSkipQuestionTrainingMode: isSuccessful"
                    )
                } else {
                    Log.e(
                        this::class.java.simpleName,
                        "stageSkipQuestionTrainingMode: ",
                        it.exception
                    )
                }
            }
    }

    private fun syncWithGameRoom() {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        val data = hashMapOf(
            "userId" to firebaseUser?.uid,
            "roomId" to mGameTrainer.room?.id,
            "version" to FIREBASE_FUNC_VERSION
        )

        functions
            .getHttpsCallable("prodSyncWithGameRoom")
            .call(data).continueWith {
                if (it.isSuccessful) {
                    val response = it.result.data as Map<String, Map<String, Any>>
                    val responseString = JSONObject(response as Map<*, *>).toString()
                    val state = response["state"] as Map<*, *>?
                    val stateType: Any? = state?.get("type")
                    // The state type picks the branch: a running game, an ended game, a
                    // full-screen ad, or anything else, which only restarts the timer.
                    if (stateType == "GAME") {
                        val gameState = JSONObject(response["state"] as Map<*, *>).toString()
                        try {
                            val listType = object : TypeToken<State>() {}.type
                            val resultantState: State = Gson().fromJson(gameState, listType)
                            // The server's questionIndex overrides the local counter.
                            val stateQuestionId: Int? = resultantState.stateData?.questionIndex
                            if (stateQuestionId != null) {
                                questionCounter = stateQuestionId
                                // The frame is rebuilt only when the server is on a different
                                // question than the saved state. It uses that question's text,
                                // answers and ad types.
                                if ((mGameTrainer.state?.stateData?.questionIndex == null) || (mGameTrainer.state?.stateData?.questionIndex != questionCounter)) {
                                    val questionBannerType =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.ads?.banner?.type
                                            ?: ""
                                    val questionFullScreenType =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.ads?.fullScreen?.type
                                            ?: ""
                                    val bannerType = mGameTrainer.room?.ads?.banner?.type ?: ""
                                    val fullScreenType = mGameTrainer.room?.ads?.fullScreen?.type ?: ""
                                    val questionText =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.question.toString()
                                    val timerText = context.getString(
                                        R.string.number_of_question,
                                        Utils.isGameOutOfQuestions(questionCounter, context),
                                        mGameTrainer.room?.questions?.size?.let { size ->
                                            Utils.isGameOutOfQuestions(size - 1, context)
                                        }
                                    )
                                    val firstAnswerText =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(
                                            0
                                        ).toString()
                                    val secondAnswerText =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(
                                            1
                                        ).toString()
                                    val thirdAnswerText =
                                        mGameTrainer.room?.questions?.get(questionCounter)?.answers?.get(
                                            2
                                        ).toString()
                                    val isAdBanner = questionBannerType == AdTypeEnum.BANNER.value
                                    val isAdQuestionFullScreen =
                                        questionFullScreenType == AdTypeEnum.FULL_SCREEN.value
                                    val isAdRoundFullScreen =
                                        bannerType == AdTypeEnum.FULL_SCREEN.value
                                    val isAdPreviewFullScreen =
                                        fullScreenType == AdTypeEnum.FULL_SCREEN.value
                                    game = GameRoundUIModel(
                                        timeRemaining = 10,
                                        questionsCounter = timerText,
                                        answered = false,
                                        question = questionText,
                                        firstAnswer = firstAnswerText,
                                        secondAnswer = secondAnswerText,
                                        thirdAnswer = thirdAnswerText,
                                        isBritoHelpUsedOnThisQuestion = false,
                                        showQuestionBanner = isAdBanner,
                                        showQuestionFullScreen = isAdQuestionFullScreen,
                                        showResultFullScreenReturn = isAdRoundFullScreen,
                                        showResultFullScreenResults = isAdPreviewFullScreen,
                                        lobbyVisible = false,
                                    )
                                }
                                mGameTrainer.state?.stateData?.questionIndex = stateQuestionId
                            }

                            val stateSecondsPassed: Double? =
                                resultantState.stateData?.secondsPassed
                            if (stateSecondsPassed != null) {
                                // The server reports seconds elapsed, while local state stores
                                // seconds left, so 4 elapsed becomes 11 - 4 = 7.
                                mGameTrainer.state?.stateData?.secondsPassed =
                                    MAX_SECONDS - stateSecondsPassed
                            }

                            mGameTrainerViewModel.updateGameUiModel(game)
                            // If listenGameState set isResumeGame, the timer resumes with these
                            // seconds rather than building a new question.
                            startTimer(mGameTrainerViewModel)
                        } catch (exception: Exception) {
                            Log.e(
                                this::class.java.simpleName,
                                "syncWithGameRoom: ",
                                exception
                            )
                        }
                    } else if (stateType == "GAME_ENDED") {
                        // The whole reply goes to the view model to show the end of the game.
                        mGameTrainerViewModel.endGame(response)
                    } else if (stateType == "AD") {
                        // Shows the full-screen ad over the current frame; the timer is not
                        // started here.
                        mGameTrainerViewModel.updateGameUiModel(
                            game.copy(
                                showQuestionFullScreen = true,
                            )
                        )
                    } else {
                        startTimer(mGameTrainerViewModel)
                    }
                } else {
                    Log.e(
                        this::class.java.simpleName,
                        "syncWithGameRoom: ",
                        it.exception
                    )
                    // After a failed sync, the countdown restarts only if the game has not been
                    // ended meanwhile.
                    if (PreferencesUtils.isTrainerGameActive) {
                        startTimer(mGameTrainerViewModel)
                    }
                }
            }
    }

    /**
     * Only clears the active flag; a running countdown stops itself on its next tick.
     */
    fun disableResumeGameMode() {
        PreferencesUtils.isTrainerGameActive = false

    }

    /**
     * The UI passes answers numbered from 1 and the server receives them from 0. Answer 2 is sent
     * as 1 and gets secondAnswerPercentage = 100.
     */
    override fun answerQuestion(answer: Int) {
        stageAnswerQuestionTrainingMode(answer - 1)
        // All three answers are marked selected and the picked one gets 100 percent, so answer 3
        // gives 0, 0, 100. The timer is untouched, so the question still ends when its countdown
        // reaches zero.
        game = game.copy(
            firstAnswerSelected = true,
            secondAnswerSelected = true,
            thirdAnswerSelected = true,
            answered = true,
            isBritoHelpUsedOnThisQuestion = true,
            answerSelected = answer,
            firstAnswerPercentage = if (answer == 1) 100 else 0,
            secondAnswerPercentage = if (answer == 2) 100 else 0,
            thirdAnswerPercentage = if (answer == 3) 100 else 0,
            showQuestionFullScreen = false,
            lobbyVisible = false,
        )
        mGameTrainerViewModel.updateGameUiModel(game)
        PreferencesUtils.mGameRoundUIModelTrainer = game
    }

    override fun skipQuestion() {
        // With isResumeGame set, the next startTimer keeps the current question instead of
        // building a new one.
        isResumeGame = true
        // Clears the saved seconds of the skipped question.
        mGameTrainer.state?.stateData?.secondsPassed = 0.0
        stageSkipQuestionTrainingMode()
        game = game.copy(
            isBritoHelpUsedOnThisQuestion = true,
            lobbyVisible = true,
        )

        // The frame is also saved, so a resumed screen shows the lobby state.
        mGameTrainerViewModel.updateGameUiModel(game)
        PreferencesUtils.mGameRoundUIModelTrainer = game

    }

    /**
     * Sends a final frame with no time left; game itself is neither changed nor saved.
     */
    fun endGameUI() {
        mGameTrainerViewModel.updateGameUiModel(
            game.copy(
                timeRemaining = 0,
                isLastQuestion = true,
                showQuestionFullScreen = false
            )
        )
    }

    /**
     * Ends the current question on screen, records on the server that play continues from the next
     * question, and then advances locally.
     */
    fun setCheckpointOnTrainingModeRoom(actionDone: () -> Unit) {
        mGameTrainerViewModel.updateGameUiModel(
            game.copy(
                timeRemaining = 0,
                answered = false,
                showQuestionFullScreen = false,
                lobbyVisible = false
            )
        )
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        // questionIndex is the next question, so at counter 3 the server gets 4.
        val data = hashMapOf(
            "userId" to firebaseUser?.uid,
            "roomId" to mGameTrainer.room?.id,
            "questionIndex" to questionCounter + 1,
            "version" to FIREBASE_FUNC_VERSION,
        )
        functions
            .getHttpsCallable("prodSetCheckpointOnTrainingModeRoom")
            .call(data).continueWith {
                // Runs on success and on failure. resumeGame(0) only posts the advance, so
                // actionDone runs before the next question starts.
                resumeGame(0)
                actionDone()
                if (it.isSuccessful) {
                    Log.i(
                        this::class.java.simpleName,
                        "setCheckpointOnTrainingModeRoom: isSuccessful"
                    )
                } else {
                    Log.e(
                        this::class.java.simpleName,
                        "setCheckpointOnTrainingModeRoom: ",
                        it.exception
                    )
                }
            }
    }
}
