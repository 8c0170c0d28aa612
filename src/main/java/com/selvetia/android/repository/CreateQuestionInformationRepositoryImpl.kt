/*
 * Calls Firebase callable functions to get a topic for user-written questions, either directly or
 * after first spending an ad token, and reports the outcome through LiveData. Both public methods
 * go through callFunction, which shows the spinner, sends the user id and version, and hides the
 * spinner when the call ends. A successful ad-token call chains into the direct topic request, so
 * the spinner turns on a second time. The fetched topic is also stored in
 * PreferencesUtils.mTopicModel, which is reset to an empty TopicModel before each direct request.
 */
package com.selvetia.android.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.R
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.utils.PreferencesUtils

class CreateQuestionInformationRepositoryImpl(val context: Context) :
    CreateQuestionInformationRepository {
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()
    private val mutableMessage = MutableLiveData<String>()
    override val message: LiveData<String> = mutableMessage
    private val mutableTopic = MutableLiveData<TopicModel>()
    override val topic: LiveData<TopicModel> = mutableTopic
    private val mutablePrizeId = MutableLiveData<String>()
    override val prizeId: LiveData<String> = mutablePrizeId
    private val mutableSpinnerVisibility = MutableLiveData<Boolean>()
    override val spinnerVisibility: LiveData<Boolean> = mutableSpinnerVisibility

    override fun requestTopic() {
        callFunction("prodStartUserGeneratedQuestions", false)
    }

    override fun startCreateQuestionRequestByUsingAds() {
        callFunction("userGeneratedQuestionsUseAdToken", true)
    }

    /**
     * fromAd picks what happens on success: true chains a second call, and false parses the reply
     * as a topic.
     */
    private fun callFunction(funcName: String, fromAd: Boolean) {
        mutableSpinnerVisibility.postValue(true)
        val mAuth = FirebaseAuth.getInstance()
        val firebaseUserId = mAuth.currentUser

        // userId is null when no user is signed in, and the map is still sent.
        val data = hashMapOf(
            "userId" to firebaseUserId?.uid,
            "version" to FIREBASE_FUNC_VERSION
        )

        // Only a direct request clears the cached topic, so an ad call keeps the old one until its
        // chained request runs.
        if (!fromAd) {
            PreferencesUtils.mTopicModel = TopicModel()
        }
        functions
            .getHttpsCallable(funcName)
            .call(data)
            .continueWith(object : Continuation<HttpsCallableResult, Unit> {
                override fun then(task: Task<HttpsCallableResult>) {
                    // The spinner is hidden before the result is read, so it clears on failure and
                    // success alike.
                    mutableSpinnerVisibility.postValue(false)
                    if (task.isSuccessful) {
                        val result = task.result
                        val mResult = result?.data as Map<String, Map<String, Any>>
                        // An error counts only if the entry is present and non-empty; an empty
                        // error map falls through to the success branches.
                        if (mResult["error"] != null && mResult["error"]!!.isNotEmpty()) {
                            val errorDescription = mResult["error"]?.get("description") as String
                            mutableMessage.postValue(errorDescription)
                        } else if (fromAd) {
                            // Ad token accepted, now request the topic itself
                            callFunction(
                                "prodStartUserGeneratedQuestions",
                                false
                            )
                        } else {
                            // Turns the reply map into a TopicModel by writing it to JSON and
                            // parsing that back with Gson, so the reply keys must match how Gson
                            // maps TopicModel's fields.
                            val typeToken = object : TypeToken<TopicModel>() {}.type
                            val mTopicModel = Gson().fromJson<TopicModel>(
                                Gson().toJson(mResult),
                                typeToken
                            )
                            PreferencesUtils.mTopicModel = mTopicModel
                            mutableTopic.postValue(mTopicModel)
                        }
                    } else {
                        // Every failed call, whatever the cause, posts the same theme_error
                        // string.
                        task.exception?.printStackTrace()
                        mutableMessage.postValue(context.getString(R.string.theme_error))
                    }
                }
            })
    }
}
