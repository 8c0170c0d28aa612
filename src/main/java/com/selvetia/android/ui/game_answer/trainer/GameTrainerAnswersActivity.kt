/*
 * Shows a trainer the answers of a finished game round, one question at a time, with three answer
 * views, a question counter and Previous/Next buttons. The activity subscribes itself to
 * GameTrainerAnswersViewModel and then calls init, and each GameRoundAnswerUIModel passed to
 * accept redraws the whole screen. The buttons only move the view model's position and set their
 * own visibility from isFirstQuestion and isLastQuestion. When a game key was passed in, opening
 * the screen logs an analytics event carrying it.
 */
package com.selvetia.android.ui.game_answer.trainer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.R
import com.selvetia.android.data.models.GameRoundAnswerUIModel
import com.selvetia.android.ui._view.AnswerView
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder

import io.reactivex.functions.Consumer

/**
 * Event name logged from onCreate, and only when gameKey is not empty.
 */
private const val NAV_GAME_RESULTS_SCREEN = "NAV_GAME_RESULTS_SCREEN"

/**
 * Bundle key under which gameKey is sent with the screen event.
 */
private const val GAME_ID = "game_id"

/**
 * The activity is the Consumer handed to viewModel.subscribe, so the view model pushes each model
 * straight into accept.
 */
class GameTrainerAnswersActivity : AppCompatActivity(), Consumer<GameRoundAnswerUIModel> {
    private val viewModel = GameTrainerAnswersViewModel()
    /**
     * Stays empty when the "gameKey" extra is missing, and the analytics event in onCreate is then
     * skipped.
     */
    private var gameKey: String = ""

    // Views
    private lateinit var textViewQuestion: TextView
    private lateinit var textViewQuestionCounter: TextView

    private lateinit var answerViewFirst: AnswerView
    private lateinit var answerViewSecond: AnswerView
    private lateinit var answerViewThird: AnswerView

    private lateinit var buttonNext: ButtonView
    private lateinit var buttonPrevious: ButtonView

    private lateinit var imageViewProfilePicture: ImageView
    private lateinit var labelWaiting2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_answers)
        gameKey = intent.getStringExtra("gameKey") ?: ""

        // Must run before the showCheck and showSelectedMode calls below, since those touch
        // lateinit answer views that initViews assigns.
        initViews()

        val layoutGame = findViewById<ConstraintLayout>(R.id.layout_game)
        buttonPrevious = findViewById(R.id.button_previous)
        labelWaiting2 = findViewById(R.id.labelWaiting2)
        buttonNext = findViewById(R.id.button_next)
        imageViewProfilePicture = findViewById(R.id.imageView_profile_picture)

        // Starting state before any model arrives: all three checks are shown as not correct and
        // none selected, and accept overwrites both.
        answerViewFirst.showCheck(true, false)
        answerViewSecond.showCheck(true, false)
        answerViewThird.showCheck(true, false)

        answerViewFirst.showSelectedMode(true, false)
        answerViewSecond.showSelectedMode(true, false)
        answerViewThird.showSelectedMode(true, false)

        // Going back always makes Next visible again, and Previous hides itself once the first
        // question is reached.
        buttonPrevious.setOnClickListener {
            AnalyticsLogger.logEvent("see_previous_question")
            viewModel.goToPreviousQuestion()
            buttonNext.visibility = View.VISIBLE
            buttonPrevious.visibility = if (viewModel.isFirstQuestion()) View.GONE else View.VISIBLE
        }

        findViewById<View>(R.id.imageView_close).setOnClickListener {
            AnalyticsLogger.logEvent("close_game_results")
            onBackPressed()
        }

        buttonNext.setOnClickListener {
            AnalyticsLogger.logEvent("see_next_question")
            buttonPrevious.visibility = View.VISIBLE
            // beginDelayedTransition is called before applyTo, so the constraint change is
            // animated. The two connect calls link each button to the other with a spacing_small
            // gap, and every Next tap applies the same links again.
            TransitionManager.beginDelayedTransition(layoutGame)
            val constraintSet = ConstraintSet()
            constraintSet.clone(layoutGame)
            constraintSet.connect(R.id.button_previous, ConstraintSet.END, R.id.button_next, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.spacing_small))
            constraintSet.connect(R.id.button_next, ConstraintSet.START, R.id.button_previous, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.spacing_small))
            constraintSet.applyTo(layoutGame)

            viewModel.goToNextQuestion()
            // Runs after the move, so the button hides once the last question is reached.
            buttonNext.visibility = if (viewModel.isLastQuestion()) View.GONE else View.VISIBLE
        }
        // Runs after the listeners are set, so the first model from the view model lands on fully
        // initialised views.
        initViewModel()
        loadProfilePicture()
        if (gameKey.isNotEmpty()) {
            AnalyticsLogger.logEvent(NAV_GAME_RESULTS_SCREEN, Bundle().apply { putString(GAME_ID, gameKey) })
        }
    }

    private fun initViews() {
        textViewQuestion = findViewById(R.id.textView_question)
        textViewQuestionCounter = findViewById(R.id.textView_question_counter)
        answerViewFirst = findViewById(R.id.answerView_first)
        answerViewSecond = findViewById(R.id.answerView_second)
        answerViewThird = findViewById(R.id.answerView_third)
        hideCounters()
    }

    private fun hideCounters() {
        answerViewFirst.hideCounter()
        answerViewSecond.hideCounter()
        answerViewThird.hideCounter()
    }

    private fun initViewModel() {
        // The subscription is made before init, so the activity is already registered as consumer
        // when init runs.
        viewModel.subscribe(this)
        viewModel.init()
    }

    private fun loadProfilePicture() {
        // If no user is signed in or the user has no photo URL, nothing is loaded and the image
        // keeps its layout content.
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        val uri = firebaseUser?.photoUrl
        uri?.let {
            imageViewProfilePicture.loadImageUrlRoundWithPlaceHolder(it.toString(), R.drawable.circle)
        }
    }

    private fun hideWaitingLabel() {
        labelWaiting2.visibility = View.GONE
    }

    override fun accept(uiModel: GameRoundAnswerUIModel) {
        // The waiting label is only ever hidden here, never shown again, so one loaded model
        // removes it for good.
        if (uiModel.isInformationLoaded) {
            hideWaitingLabel()
        }

        textViewQuestion.text = uiModel.question
        answerViewFirst.setAnswer(uiModel.firstAnswer)
        answerViewSecond.setAnswer(uiModel.secondAnswer)
        answerViewThird.setAnswer(uiModel.thirdAnswer)

        answerViewFirst.showCheck(true, uiModel.firstAnswerCorrect)
        answerViewSecond.showCheck(true, uiModel.secondAnswerCorrect)
        answerViewThird.showCheck(true, uiModel.thirdAnswerCorrect)

        answerViewFirst.showSelectedMode(true, uiModel.firstAnswerSelected, uiModel.firstAnswerPercentage)
        answerViewSecond.showSelectedMode(true, uiModel.secondAnswerSelected, uiModel.secondAnswerPercentage)
        answerViewThird.showSelectedMode(true, uiModel.thirdAnswerSelected, uiModel.thirdAnswerPercentage)

        // questionNumber is passed minus one to Utils.isGameOutOfQuestions and its result fills
        // the first format argument. For questionNumber 3 and maxQuestion 10, the call gets 2 and
        // the second argument is "10".
        textViewQuestionCounter.text = getString(R.string.number_of_question, Utils.isGameOutOfQuestions(uiModel.questionNumber - 1, this), uiModel.maxQuestion.toString())
    }
}
