/*
 * Runs admin question-creation requests on coroutines and reports their outcome through LiveData
 * for a screen to observe. Each public call launches a child of one shared Job. It posts true to
 * stateProgressRequest, awaits the repository, then posts false before publishing the result.
 * Trainer questions report a plain success flag, while main-mode questions are judged from the
 * callable function's returned map or task state. cancelRequests cancels that shared Job, which
 * stops running requests and cancels later launches at once.
 */
package com.selvetia.android.ui.admin.createQuestion

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.functions.HttpsCallableResult
import com.selvetia.android.R
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.repository.admin.AdminRepository
import com.selvetia.android.repository.admin.AdminRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CreateQuestionViewModel(
    override val coroutineContext: CoroutineContext, private val context: Context
) : ViewModel(),
    CoroutineScope {

    /**
     * Built from the injected Context, which is also used for the error string below.
     */
    private val repository: AdminRepository = AdminRepositoryImpl(context)

    private val job = Job()

    /**
     * Written with postValue so the coroutines may post from whatever dispatcher coroutineContext
     * uses.
     */
    val stateProgressRequest = MutableLiveData<Boolean>()
    val stateTrainingRequest = MutableLiveData<Boolean>()
    val stateQuestionRequest = MutableLiveData<Boolean>()

    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    fun createTrainerQuestion(
        answers: List<String>,
        correctAnswerIndex: Int,
        question: String,
        category: String,
        subCategory: String,
    ) = launch(job) {
        stateProgressRequest.postValue(true)
        val trainingSuccess = repository.createTrainerQuestion(
            answers,
            correctAnswerIndex,
            question,
            category,
            subCategory,
        )
        stateProgressRequest.postValue(false)
        // Posted after progress is cleared, so observers see loading end before the result
        // arrives.
        stateTrainingRequest.postValue(trainingSuccess)
    }

    fun createQuestion(
        gameMode: GameMode,
        question: String,
        firstAnswer: String,
        secondAnswer: String,
        thirdAnswer: String,
        correctAnswer: Int,
        category: String,
        subCategory: String,
    ) = launch(job) {
        stateProgressRequest.postValue(true)
        val response = repository.createQuestionMainMode(
            gameMode,
            question,
            firstAnswer,
            secondAnswer,
            thirdAnswer,
            correctAnswer,
            category,
            subCategory,
        )

        stateProgressRequest.postValue(false)

        // A null response posts nothing beyond the cleared progress flag.
        response?.let {
            if (response.task.isSuccessful) {
                val result: HttpsCallableResult? = response.task.result
                val data: Any? = result?.data
                val dataMap: Map<String, Map<String, Any?>> = data as Map<String, Map<String, Any?>>

                // A successful call can still report a failure as an "error" map, whose
                // "description" holds the text shown to the user.
                val error: Map<String, Any?>? = dataMap["error"]

                // A missing or empty "error" entry means the question was created
                if (!error.isNullOrEmpty()) {
                    val message = dataMap["error"]?.get("description") as String
                    mutableMessage.postValue(message)
                } else {
                    stateQuestionRequest.postValue(true)
                }
            } else {
                // The tag is the response class name, the message is functionName and the task
                // exception is logged as the throwable.
                Log.e(
                    response::class.java.simpleName,
                    response.functionName,
                    response.task.exception
                )
                // A failed task gets a fixed localized message rather than the exception text.
                mutableMessage.postValue(context.getString(R.string.create_question_error))
            }
        }
    }

    fun cancelRequests() {
        job.cancel()
    }
}
