/*
 * Submits a user-written question to the prodCreateUserGeneratedQuestion callable and publishes
 * the outcome on LiveData. The outcome is either an error description, or the new question id, a
 * formatted prize quantity and a PrizeCategory. No topic is fetched here: requestTopic republishes
 * the TopicModel cached in PreferencesUtils, the cache that
 * CreateQuestionInformationRepositoryImpl fills. If the call itself fails, a fixed localised error
 * is posted.
 */
package com.selvetia.android.repository

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.selvetia.android.R
import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.models.CreateQuestionUserRequestModel
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.toNumberFormat

class CreateQuestionUserRepositoryImpl : CreateQuestionUserRepository {
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    private val mutableMessage = MutableLiveData<String>()
    override val message: LiveData<String> = mutableMessage
    private val mutableTopic = MutableLiveData<TopicModel>()
    override val topic: LiveData<TopicModel> = mutableTopic
    private val mutableQuestionId = MutableLiveData<String>()
    override val questionId: LiveData<String> = mutableQuestionId
    private val mutableReward = MutableLiveData<String>()
    override val reward: LiveData<String> = mutableReward
    private val mutableRewardType = MutableLiveData<PrizeCategory>()
    override val rewardType: LiveData<PrizeCategory> = mutableRewardType

    override fun createQuestion(mCreateQuestionUserRequestModel: CreateQuestionUserRequestModel) {
        val mAuth = FirebaseAuth.getInstance()
        val firebaseUserId = mAuth.currentUser

        // Writes the uid, or an empty string when signed out, back into the caller's model; the
        // payload below reads the uid again instead of using this field.
        mCreateQuestionUserRequestModel.userId = firebaseUserId?.uid ?: ""

        // Only these five keys are sent to the callable.
        val data = mapOf(
            "question" to mCreateQuestionUserRequestModel.question,
            "answers" to mCreateQuestionUserRequestModel.answers,
            "topic" to mCreateQuestionUserRequestModel.topic,
            "correct_answer_index" to mCreateQuestionUserRequestModel.correctAnswerIndex,
            "userId" to (FirebaseAuth.getInstance().currentUser?.uid ?: "")
        )
        functions
            .getHttpsCallable("prodCreateUserGeneratedQuestion")
            .call(data)
            .continueWith(object : Continuation<HttpsCallableResult, Unit> {
                override fun then(task: Task<HttpsCallableResult>) {
                    if (task.isSuccessful) {
                        val result = task.result
                        val mResult = result?.data as Map<String, Map<String, Any>>
                        // Same error rule as the topic request: a present, non-empty error map
                        // wins over any other reply fields.
                        if (mResult["error"] != null && mResult["error"]!!.isNotEmpty()) {
                            val errorDescription = mResult["error"]?.get("description") as String
                            mutableMessage.postValue(errorDescription)
                        } else {
                            // If the key is missing, toString on the null value posts the text
                            // null instead of failing.
                            mutableQuestionId.postValue(mResult["userGeneratedQuestionId"].toString())
                            // The cast needs an Int. If the prize or quantity is missing, or the
                            // number has another type, it throws inside the continuation, and
                            // neither the reward nor the reward type is posted.
                            mutableReward.postValue((mResult["prize"]?.get("quantity") as Int).toNumberFormat())
                            mutableRewardType.postValue(
                                getGamePrize((mResult["prize"]?.get("category") as String))
                            )
                        }
                    } else {
                        // Logs with the class name as tag, then posts create_question_error
                        // through Utils.getString, since this class holds no Context.
                        Log.e(
                            CreateQuestionUserRepositoryImpl::class.java.simpleName,
                            "prodCreateUserGeneratedQuestion",
                            task.exception
                        )
                        mutableMessage.postValue(Utils.getString(R.string.create_question_error))
                    }
                }
            })
    }

    /**
     * Maps the server's category string to a PrizeCategory by comparing it with each constant's
     * value in turn. Any unmatched string, such as a misspelled category, falls back to
     * BRITO_COINS.
     */
    fun getGamePrize(prizeCategory: String): PrizeCategory {
        return if (prizeCategory == PrizeCategory.BRITO_HELP.value)
            PrizeCategory.BRITO_HELP
        else if (prizeCategory == PrizeCategory.BRITO_COINS.value)
            PrizeCategory.BRITO_COINS
        else if (prizeCategory == PrizeCategory.VIP_TICKET.value)
            PrizeCategory.VIP_TICKET
        else if (prizeCategory == PrizeCategory.CURRENCY.value)
            PrizeCategory.CURRENCY
        else
            PrizeCategory.BRITO_COINS
    }

    /**
     * Posts the cached topic, which is still the empty TopicModel if a direct topic request has
     * reset it and its reply has not yet arrived.
     */
    override fun requestTopic() {
        mutableTopic.postValue(PreferencesUtils.mTopicModel)
    }
}
