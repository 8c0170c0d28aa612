/*
 * Holds the answer-review state for the game read from preferences and walks a zero-based index
 * through its question list. init must run first: it emits a default state and fills questionList,
 * which every navigation and position method reads. Each move reloads the question at the new
 * index by emitting partial copies of lastState, so a subscriber sees selection and correctness
 * first and the question text second.
 */
package com.selvetia.android.ui.game_answer.main

import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameRoundAnswerUIModel
import com.selvetia.android.data.models.QuestionFull
import com.selvetia.android.utils.PreferencesUtils

class GameAnswersViewModel : BaseViewModel<GameRoundAnswerUIModel, GameBaseNews>() {

    /**
     * Read once when the view model is created, so later preference changes are not seen.
     */
    private val game = PreferencesUtils.getMGameMainModel()
    /**
     * Zero-based index into questionList; after a step past either end it is clamped back.
     */
    private var currentQuestion = 0
    private lateinit var questionList: MutableList<QuestionFull>

    fun init() {
        onNextState(GameRoundAnswerUIModel())
        loadQuestion()
    }

    private fun loadQuestion() {
        questionList = mutableListOf(QuestionFull())
        questionList.clear()

        // With no question guide the list stays empty and only the default state is emitted.
        game.questionGuide?.let {
            questionList.addAll(it)
            onNextState(lastState.copy(maxQuestion = questionList.size))
            if (currentQuestion < questionList.size) {
                loadAnswer(questionList[currentQuestion])
            }
        }
    }

    private fun loadAnswer(question: QuestionFull) {

        game.questionGuide?.let {

            val gameMainModel = game.gameMainModelFake
            // Maps question keys to the index the participant picked; a question with no entry
            // gives null, which leaves all three answers unselected.
            val answeredQuestions = gameMainModel?.room?.results?.participant?.answeredQuestions

            val selectedAnswer = answeredQuestions?.get(it[currentQuestion].key);
            val correctAnswerIndex = it[currentQuestion].question?.correctAnswerIndex;

            // Example: selected 1 and correct 2 mark the second answer selected at 100 percent and
            // the third as correct; all counters are reset to zero.
            onNextState(lastState.copy(
                    firstAnswerSelected = selectedAnswer == 0,
                    firstAnswerCounter = 0,
                    secondAnswerSelected = selectedAnswer == 1,
                    secondAnswerCounter = 0,
                    thirdAnswerSelected = selectedAnswer == 2,
                    thirdAnswerCounter = 0,
                    firstAnswerPercentage = if (selectedAnswer == 0) 100 else 0,
                    secondAnswerPercentage = if (selectedAnswer == 1) 100 else 0,
                    thirdAnswerPercentage = if (selectedAnswer == 2) 100 else 0,

                    isInformationLoaded = true,

                    firstAnswerCorrect = correctAnswerIndex == 0,
                    secondAnswerCorrect = correctAnswerIndex == 1,
                    thirdAnswerCorrect = correctAnswerIndex == 2
            ))

            // Text and number come from the passed question, while selection and correctness above
            // come from the guide at currentQuestion; callers always pass
            // questionList[currentQuestion], which was copied from the same guide.
            onNextState(lastState.copy(
                    question = question.question?.questionText ?: "",
                    firstAnswer = question.question?.answers?.get(0) ?: "",
                    secondAnswer = question.question?.answers?.get(1) ?: "",
                    thirdAnswer = question.question?.answers?.get(2) ?: "",
                    questionNumber = currentQuestion + 1
            ))
        }
    }

    fun goToPreviousQuestion() {
        // From index 0 this goes to -1, is reset to 0 and nothing is reloaded, so no state is
        // emitted.
        currentQuestion--
        if (currentQuestion >= 0) {
            loadAnswer(questionList[currentQuestion])
        } else {
            currentQuestion = 0
        }
    }

    fun goToNextQuestion() {
        // Example with 5 questions: from index 4 this reaches 5, is clamped back to 4, and no
        // reload happens.
        currentQuestion++
        if (currentQuestion < questionList.size) {
            loadAnswer(questionList[currentQuestion])
        } else {
            currentQuestion = questionList.size - 1
        }
    }

    fun isFirstQuestion(): Boolean {
        return currentQuestion == 0
    }

    /**
     * True at index 4 of a 5-question list; the activity hides its next button then.
     */
    fun isLastQuestion(): Boolean {
        return currentQuestion == questionList.size - 1
    }

}
