/*
 * Shows a finished game's questions one at a time, each with the player's chosen answer, the
 * correct answer and a selection percentage. The activity implements Consumer so the view model
 * can push GameRoundAnswerUIModel states into accept, which redraws the question text, the three
 * answer views and the counter. The previous and next buttons move the view model's index, then
 * read isFirstQuestion or isLastQuestion to hide the button that can go no further. Views must be
 * bound before initViewModel runs, because accept writes to them once states arrive.
 */
package com.selvetia.android.ui.game_answer.main

import android.app.Activity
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
 * Bundle key for the game key in the screen-view analytics event.
 */
private const val GAME_ID = "game_id"
private const val NAV_GAME_RESULTS_SCREEN = "NAV_GAME_RESULTS_SCREEN"

class GameAnswersActivity : AppCompatActivity(), Consumer<GameRoundAnswerUIModel> {

    /**
     * Constructed directly with the activity, so its question index starts at zero again whenever
     * the activity is recreated.
     */
    private val viewModel = GameAnswersViewModel()
    /**
     * Taken from the "gameKey" extra; it is empty when the extra is missing, which also suppresses
     * the analytics event at the end of onCreate.
     */
    private var gameKey: String = ""

    private lateinit var answerViewFirst: AnswerView
    private lateinit var answerViewSecond: AnswerView
    private lateinit var answerViewThird: AnswerView

    private lateinit var textViewQuestion: TextView
    private lateinit var textViewQuestionCounter: TextView
    private lateinit var buttonPrevious: ButtonView
    private lateinit var buttonNext: ButtonView
    private lateinit var labelWaiting2: TextView
    private lateinit var imageViewProfilePicture: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_answers)

        gameKey = intent.getStringExtra("gameKey") ?: ""

        initViews()

        val layoutGame = findViewById<ConstraintLayout>(R.id.layout_game)
        buttonPrevious = findViewById(R.id.button_previous)
        labelWaiting2 = findViewById(R.id.labelWaiting2)
        buttonNext = findViewById(R.id.button_next)
        imageViewProfilePicture = findViewById(R.id.imageView_profile_picture)


        // Until the first state arrives, every answer shows a check marked not correct and an
        // unselected state.
        answerViewFirst.showCheck(show = true, correct = false)
        answerViewSecond.showCheck(show = true, correct = false)
        answerViewThird.showCheck(show = true, correct = false)

        answerViewFirst.showSelectedMode(show = true, selected = false)
        answerViewSecond.showSelectedMode(show = true, selected = false)
        answerViewThird.showSelectedMode(show = true, selected = false)

        // Going back always leaves a later question, so next is shown again; previous is hidden
        // once index 0 is reached.
        buttonPrevious.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsLogger.logEvent("see_previous_question")

                viewModel.goToPreviousQuestion()

                buttonNext.visibility = View.VISIBLE
                buttonPrevious.visibility = if (viewModel.isFirstQuestion()) View.GONE else View.VISIBLE
            }
        })
        findViewById<View>(R.id.imageView_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsLogger.logEvent("close_game_results")
                onBackPressed()
            }
        })

        // Any forward step leaves an earlier question behind, so previous is shown and the two
        // buttons are constrained to each other's edges with a small gap. beginDelayedTransition
        // is called before the ConstraintSet is applied so that the layout change animates.
        buttonNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsLogger.logEvent("see_next_question")

                buttonPrevious.visibility = View.VISIBLE
                TransitionManager.beginDelayedTransition(layoutGame)

                val set = ConstraintSet()
                set.clone(layoutGame)
                set.connect(R.id.button_previous, ConstraintSet.END, R.id.button_next, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.spacing_small))
                set.connect(R.id.button_next, ConstraintSet.START, R.id.button_previous, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.spacing_small))
                set.applyTo(layoutGame)

                viewModel.goToNextQuestion()
                // Runs after the move, so the button hides once the last question is reached.
                buttonNext.visibility = if (viewModel.isLastQuestion()) View.GONE else View.VISIBLE
            }
        })

        // Runs after every view and listener is in place; subscribing comes before init so the
        // states that init pushes reach accept.
        initViewModel()
        loadProfilePicture()

        // region Log Event
        if (gameKey.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString(GAME_ID, gameKey)
            AnalyticsLogger.logEvent(NAV_GAME_RESULTS_SCREEN, bundle)
        }
        // endregion
    }

    //region Init
    private fun initViews() {
        textViewQuestion = findViewById(R.id.textView_question)
        textViewQuestionCounter = findViewById(R.id.textView_question_counter)
        answerViewFirst = findViewById(R.id.answerView_first)
        answerViewSecond = findViewById(R.id.answerView_second)
        answerViewThird = findViewById(R.id.answerView_third)
        // Counters are hidden once at binding, and accept never turns them back on.
        hideCounters()
    }

    private fun hideCounters() {
        answerViewFirst.hideCounter()
        answerViewSecond.hideCounter()
        answerViewThird.hideCounter()
    }

    private fun initViewModel() {
        viewModel.subscribe(this)
        viewModel.init()
    }

    private fun loadProfilePicture() {
        // Nothing is loaded when no user is signed in or the user has no photo URL; the circle
        // drawable is the placeholder while loading.
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.let {
            currentUser.photoUrl?.let {
                imageViewProfilePicture.loadImageUrlRoundWithPlaceHolder(it.toString(), R.drawable.circle)
            }
        }
    }

    //endregion

    private fun hideWaitingLabel() {
        labelWaiting2.visibility = View.GONE
    }

    /**
     * Redraws every field from the whole model on each call. The waiting label is hidden once
     * isInformationLoaded is true and is never shown again.
     */
    override fun accept(uiModel: GameRoundAnswerUIModel) {

        if (uiModel.isInformationLoaded) {
            hideWaitingLabel()
        }

        this.textViewQuestion.text = uiModel.question
        answerViewFirst.setAnswer(uiModel.firstAnswer)
        answerViewSecond.setAnswer(uiModel.secondAnswer)
        answerViewThird.setAnswer(uiModel.thirdAnswer)

        answerViewFirst.showCheck(true, uiModel.firstAnswerCorrect)
        answerViewSecond.showCheck(true, uiModel.secondAnswerCorrect)
        answerViewThird.showCheck(true, uiModel.thirdAnswerCorrect)

        answerViewFirst.showSelectedMode(true, uiModel.firstAnswerSelected, uiModel.firstAnswerPercentage)
        answerViewSecond.showSelectedMode(true, uiModel.secondAnswerSelected, uiModel.secondAnswerPercentage)
        answerViewThird.showSelectedMode(true, uiModel.thirdAnswerSelected, uiModel.thirdAnswerPercentage)

        // questionNumber is one-based (currentQuestion + 1 in the view model), so subtracting one
        // passes the zero-based index to isGameOutOfQuestions; maxQuestion fills the second
        // placeholder.
        textViewQuestionCounter.text = getString(R.string.number_of_question, Utils.isGameOutOfQuestions(uiModel.questionNumber - 1, this), uiModel.maxQuestion.toString())

    }

    /**
     * No other result is set anywhere in this activity, so the caller always receives
     * RESULT_CANCELED.
     */
    override fun onDestroy() {
        super.onDestroy()
        setResult(Activity.RESULT_CANCELED)
    }

}
