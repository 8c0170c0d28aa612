/*
 * Form for adding one question with three answers, for main or VIP mode, or as a trainer question
 * when the trainer box is checked. Both submit paths read and trim the same fields. They call the
 * view model only when every field is filled and an answer is selected; otherwise the tap does
 * nothing. Results come back through the view model's LiveData: a successful request closes the
 * screen, and a failed trainer request shows an error dialog. The view model is given
 * Dispatchers.IO, and cancelRequests is called on it in onDestroy.
 */
package com.selvetia.android.ui.admin.createQuestion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selvetia.android.R
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.databinding.ActivityAdminCreateQuestionBinding
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showMyDialog
import kotlinx.coroutines.Dispatchers

class CreateQuestionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdminCreateQuestionBinding
    private lateinit var viewModel: CreateQuestionViewModel
    /**
     * This starts as main mode, and only the normal and VIP buttons change it. The trainer path
     * does not send it.
     */
    private var gameMode: GameMode = GameMode.MAIN_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminCreateQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A new instance is created on every onCreate, with the IO dispatcher and this activity.
        viewModel = CreateQuestionViewModel(Dispatchers.IO, this)

        // The observers are registered before any button can start a request.
        observers()

        setEvents()

        binding.buttonCreateQuestion.setOnClickListener {
            if (binding.cbTrainerMode.isChecked) createTrainerQuestion()
            else createQuestion()
        }
    }

    private fun setEvents() {
        binding.run {
            buttonVip.setOnClickListener { performVIPMode() }
            buttonNormal.setOnClickListener { performNormalMode() }
        }
    }

    private fun performVIPMode() {
        binding.run {
            // The mode and the background change together, so the background shows which mode
            // createQuestion will send.
            gameMode = GameMode.VIP_MODE
            setBackgroundContainer(R.drawable.background_gradient_vip)
        }
    }

    private fun performNormalMode() {
        binding.run {
            gameMode = GameMode.MAIN_MODE
            setBackgroundContainer(R.drawable.background_gradient)
        }
    }

    private fun setBackgroundContainer(id: Int) {
        binding.container.background = ContextCompat.getDrawable(this, id)
    }

    private fun observers() {
        viewModel.run {
            stateProgressRequest.observe(this@CreateQuestionActivity) {
                binding.layoutProgress.isVisible = it
            }
            stateTrainingRequest.observe(this@CreateQuestionActivity) {
                // true closes the screen; false leaves the form open and shows the trainer error
                // dialog.
                if (it) finish()
                else Utils.showDialog(this@CreateQuestionActivity, R.string.create_question_trainer_error)
            }
            stateQuestionRequest.observe(this@CreateQuestionActivity) { if (it) finish() }
            message.observe(this@CreateQuestionActivity) { this@CreateQuestionActivity.showMyDialog(it) }
        }
    }

    private fun createQuestion() {
        binding.run {
            val question = editTextQuestion.text.toString().trim()
            val firstAnswer = editTextFirstAnswer.text.toString().trim()
            val secondAnswer = editTextSecondAnswer.text.toString().trim()
            val thirdAnswer = editTextThirdAnswer.text.toString().trim()
            val category = editTextCategory.text.toString().trim()
            val subCategory = editTextSubCategory.text.toString().trim()

            // Any blank field, or no answer selected, makes the tap end here with no message.
            if (
                question.isNotEmpty() &&
                firstAnswer.isNotEmpty() &&
                secondAnswer.isNotEmpty() &&
                thirdAnswer.isNotEmpty() &&
                category.isNotEmpty() &&
                subCategory.isNotEmpty() &&
                (radioButtonFirstAnswer.isChecked || radioButtonSecondAnswer.isChecked || radioButtonThirdAnswer.isChecked)
            ) {
                val correctAnswerNumber: Int = getCorrectAnswerNumber()

                viewModel.createQuestion(
                    gameMode = gameMode,
                    question = question,
                    firstAnswer = firstAnswer,
                    secondAnswer = secondAnswer,
                    thirdAnswer = thirdAnswer,
                    correctAnswer = correctAnswerNumber,
                    category = category,
                    subCategory = subCategory,
                )
            }
        }
    }

    private fun createTrainerQuestion() {
        binding.run {
            val question = editTextQuestion.text.toString().trim()
            val firstAnswer = editTextFirstAnswer.text.toString().trim()
            val secondAnswer = editTextSecondAnswer.text.toString().trim()
            val thirdAnswer = editTextThirdAnswer.text.toString().trim()
            // The answers are sent in on-screen order, so the index from getCorrectAnswerNumber
            // points into this list.
            val allAnswers = listOf(firstAnswer, secondAnswer, thirdAnswer)
            val category = editTextCategory.text.toString().trim()
            val subCategory = editTextSubCategory.text.toString().trim()

            if (
                question.isNotEmpty() &&
                firstAnswer.isNotEmpty() &&
                secondAnswer.isNotEmpty() &&
                thirdAnswer.isNotEmpty() &&
                category.isNotEmpty() &&
                subCategory.isNotEmpty() &&
                (radioButtonFirstAnswer.isChecked || radioButtonSecondAnswer.isChecked || radioButtonThirdAnswer.isChecked)
            ) {
                val correctAnswerNumber: Int = getCorrectAnswerNumber()

                viewModel.createTrainerQuestion(
                    answers = allAnswers,
                    correctAnswerIndex = correctAnswerNumber,
                    question = question,
                    category = category,
                    subCategory = subCategory,
                )
            }
        }
    }

    // Zero-based index of the checked answer; falls back to the third one
    private fun getCorrectAnswerNumber(): Int {
        return binding.run {
            when {
                // The else branch is reached only when the third answer is selected, since both
                // callers first check that one answer is selected.
                radioButtonFirstAnswer.isChecked -> 0
                radioButtonSecondAnswer.isChecked -> 1
                else -> 2
            }
        }
    }

    override fun onDestroy() {
        viewModel.cancelRequests()
        super.onDestroy()
    }
}
