/*
 * Backs the screen where a user submits their own question. A request is checked locally first and
 * reaches the question repository only if it passes. The repository's topic, id, message and
 * reward streams are re-exposed as they are. Local validation errors go to a separate stream, so a
 * screen has to observe both message and messageViewModel. User data is read from the local store
 * by getUserData and refreshed from the remote source by updateUser. The analytics and
 * remote-config members only pass calls and values through.
 */
package com.selvetia.android.ui.createQuestion.createQuestionUser

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.R
import com.selvetia.android.data.constants.MIN_QUESTION_LENGTH
import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.models.CreateQuestionUserRequestModel
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.data.models.User
import com.selvetia.android.repository.CreateQuestionUserRepository
import com.selvetia.android.repository.CreateQuestionUserRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.launch

class CreateQuestionUserViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl()
    private val repository: CreateQuestionUserRepository = CreateQuestionUserRepositoryImpl()

    var questionId = ""
    var correctAnswer = ""
    val topic: LiveData<TopicModel> = repository.topic
    val prizeId: LiveData<String> = repository.questionId
    val message: LiveData<String> = repository.message
    /**
     * Holds validation messages produced by this class, kept apart from the repository's own
     * message stream.
     */
    private val mutableMessageViewModel = MutableLiveData<String>()
    val messageViewModel: LiveData<String> = mutableMessageViewModel
    private val _mutableUserData = MutableLiveData<User>()
    val userLiveData: LiveData<User> = _mutableUserData
    val reward: LiveData<String> = repository.reward
    val rewardType: LiveData<PrizeCategory> = repository.rewardType

    fun getUserData() {
        // postValue lets this run from any thread; observers get the value later on the main
        // thread.
        _mutableUserData.postValue(userRepository.getLocalUserData())
    }

    fun requestTopic() {
        repository.requestTopic()
    }

    fun createQuestion(question: CreateQuestionUserRequestModel) {
        // An invalid request never reaches the repository; validateQuestionData has already posted
        // the reason to messageViewModel.
        if (validateQuestionData(question)) {
            repository.createQuestion(question)
        }
    }

    /**
     * Runs in uiScope; when the response has no data, the user value already shown is left
     * unchanged.
     */
    fun updateUser() = uiScope.launch {
        val response = userRepository.updateUserInfo()
        val user = response.data
        user?.let { _mutableUserData.postValue(it) }
    }

    /**
     * The checks run in order and stop at the first failure, so one call posts at most one
     * message. A null question or a null answers list skips its check, while a null or empty
     * correctAnswerIndex is rejected. For example, a question that is too short and also has blank
     * answers reports only the length message.
     */
    private fun validateQuestionData(question: CreateQuestionUserRequestModel): Boolean {
        if (question.question != null && question.question.length < MIN_QUESTION_LENGTH) {
            mutableMessageViewModel.postValue(
                Utils.getString(
                    R.string.question_minimum_length,
                    MIN_QUESTION_LENGTH
                )
            )
            return false
        } else if (question.answers != null && question.answers.any { it.isNullOrBlank() }) {
            mutableMessageViewModel.postValue(Utils.getString(R.string.empty_answers))
            return false
        } else if (question.correctAnswerIndex.isNullOrEmpty()) {
            mutableMessageViewModel.postValue(Utils.getString(R.string.must_be_select_an_correct_answer))
            return false
        }
        return true
    }

    fun logEvent(event: String) {
        AnalyticsLogger.logEvent(event)
    }

    fun logEvent(event: String, bundle: Bundle) {
        AnalyticsLogger.logEvent(event, bundle)
    }

    /**
     * Nullable, so callers have to handle a missing remote-config value.
     */
    val adVariant: String? get() {
        return PreferencesUtils.remoteConfig.experimentRewardedAds
    }

    val adBackground: String get() {
        return PreferencesUtils.remoteConfig.adBackgroundScreen
    }

    fun firebaseEvent(event: String, bundle: Bundle) {
        AnalyticsLogger.logEvent(event, bundle)
    }

    /**
     * This is a string resource id, not the text, so the caller has to resolve it with getString.
     */
    val interstitialAdId get() = R.string.any_mind_CO_SELVETIA_android_question_interstitial

}
