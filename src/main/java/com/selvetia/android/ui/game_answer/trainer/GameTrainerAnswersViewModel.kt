/*
 * Shows a read-only review of a trainer game's questions, one at a time, next to the answers
 * stored for them in preferences. The game is read once, at construction. init emits an empty
 * state and then loads the question at the current index. Each load builds a GameRoundEntity from
 * the room's question list, and loadAnswer merges it with the stored selection and the correct
 * index into a new UI state. The previous and next methods move a 0-based cursor, reload, and
 * clamp the cursor to the list bounds.
 */
package com.selvetia.android.ui.game_answer.trainer

import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameRoundAnswerUIModel
import com.selvetia.android.data.models.GameRoundEntity
import com.selvetia.android.data.models.GameTrainer
import com.selvetia.android.utils.PreferencesUtils

class GameTrainerAnswersViewModel : BaseViewModel<GameRoundAnswerUIModel, GameBaseNews>() {

    private val game: GameTrainer = PreferencesUtils.getGameTrainer()

    /**
     * Zero-based index into the room's questions; it is shown to the user one higher, as
     * questionNumber.
     */
    private var currentQuestion: Int = 0
    /**
     * Question count, set only in loadQuestion; until init has run it stays 0, and
     * goToNextQuestion and isLastQuestion work from that value.
     */
    private var totalAnswers: Int = 0

    fun init() {
        onNextState(GameRoundAnswerUIModel())
        loadQuestion()
    }

    private fun loadQuestion() {
        // If the room or its question list is null, nothing past the empty initial state is
        // emitted.
        game.room?.questions?.size?.let {
            totalAnswers = it
            onNextState(lastState.copy(maxQuestion = it))
            if (currentQuestion < it) {
                val question = game.room?.questions?.get(currentQuestion)
                loadAnswer(
                    GameRoundEntity(
                        key = "",
                        index = currentQuestion,
                        question = question?.question,
                        firstAnswer = question?.answers?.get(0),
                        secondAnswer = question?.answers?.get(1),
                        thirdAnswer = question?.answers?.get(2)
                    )
                )
            }
        }
    }

    private fun loadAnswer(question: GameRoundEntity) {
        val answers =
            PreferencesUtils.getTrainerAnswers() as Map<String?, Any?>
        var questionId = game.room?.questions?.get(currentQuestion)?.id
        // Stored answers are keyed by question id; a question with no entry falls back to -1,
        // which matches none of the three selection checks below.
        var selectedAnswerIndex: Any? = answers[questionId] ?: -1
        var correctAnswerIndex = game.room?.questions?.get(currentQuestion)?.correctAnswerIndex

        // Stored answers may be read back as Double; shift them to the 1-based numbering used below
        if(selectedAnswerIndex is Double){
            // For example, a stored 1.0 becomes 2, so the second answer is flagged selected;
            // values that are not Double are compared as stored.
            selectedAnswerIndex = selectedAnswerIndex.toInt() +1
        }

        onNextState(
            lastState.copy(
                question = question.question ?: "",
                firstAnswer = question.firstAnswer ?: "",
                firstAnswerSelected = selectedAnswerIndex == 1,
                secondAnswer = question.secondAnswer ?: "",
                secondAnswerSelected = selectedAnswerIndex == 2,
                thirdAnswer = question.thirdAnswer ?: "",
                thirdAnswerSelected = selectedAnswerIndex == 3,
                questionNumber = currentQuestion + 1,
                isInformationLoaded = true,
                firstAnswerPercentage = if (selectedAnswerIndex == 1) 100 else 0,
                secondAnswerPercentage = if (selectedAnswerIndex == 2) 100 else 0,
                thirdAnswerPercentage = if (selectedAnswerIndex == 3) 100 else 0,
                firstAnswerCorrect = correctAnswerIndex == 0,
                secondAnswerCorrect = correctAnswerIndex == 1,
                thirdAnswerCorrect = correctAnswerIndex == 2
            )
        )
    }

    fun goToPreviousQuestion() {
        // Moving before the first question resets the cursor to 0 and emits no new state.
        currentQuestion--
        if (currentQuestion >= 0) {
            loadAnswer(generateEntity())
        } else {
            currentQuestion = 0
        }
    }

    fun goToNextQuestion() {
        // Moving past the last question pins the cursor at totalAnswers - 1; with 4 questions, a
        // next call from index 3 leaves it at 3 and the screen unchanged.
        currentQuestion++
        if (currentQuestion < totalAnswers) {
            loadAnswer(generateEntity())
        } else {
            currentQuestion = totalAnswers - 1
        }
    }

    private fun generateEntity(): GameRoundEntity {
        val number = currentQuestion
        val question = game.room?.questions?.get(currentQuestion)
        return GameRoundEntity(
            key = "",
            index = number,
            question = question?.question,
            firstAnswer = question?.answers?.get(0),
            secondAnswer = question?.answers?.get(1),
            thirdAnswer = question?.answers?.get(2)
        )
    }

    fun isFirstQuestion(): Boolean = currentQuestion == 0

    fun isLastQuestion(): Boolean = currentQuestion == totalAnswers - 1

}
