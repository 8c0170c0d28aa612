/*
 * Backs a question-creation start screen. It exposes user data, topic, message and spinner state
 * as LiveData, and decides whether pressing start requests a topic directly or first asks the view
 * to show a rewarded ad. topic, message and spinnerVisibility are the repository's own LiveData
 * objects, so the repository writes them and this view model only republishes them. The
 * remote-config getters and the ad analytics methods are thin pass-throughs for the view.
 */
package com.selvetia.android.ui.createQuestion

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.R
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.data.models.User
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.repository.CreateQuestionInformationRepository
import com.selvetia.android.repository.CreateQuestionInformationRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateQuestionInformationViewModel(context: Context) : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl()
    private val _mutableUserData: MutableLiveData<User> = MutableLiveData()
    val userLiveData: LiveData<User> = _mutableUserData

    private val repository: CreateQuestionInformationRepository =
        CreateQuestionInformationRepositoryImpl(context)

    val topic: LiveData<TopicModel> = repository.topic as MutableLiveData<TopicModel>
    val message: LiveData<String> = repository.message as MutableLiveData<String>

    /**
     * This flag and mutableLoadingVisible both start false and are only ever set true, in
     * onClickStart.
     */
    private val mutableStartAdLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val startAdLiveData: LiveData<Boolean> = mutableStartAdLiveData

    val spinnerVisibility: LiveData<Boolean> = repository.spinnerVisibility as MutableLiveData<Boolean>

    private val mutableLoadingVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadingVisible: LiveData<Boolean> = mutableLoadingVisible

    /**
     * Posts the locally stored user first so observers get data at once, then posts the refreshed
     * user only when updateUserInfo returns non-null data.
     */
    fun updateUserInfo(): Job = uiScope.launch {
        _mutableUserData.postValue(userRepository.getLocalUserData())
        userRepository.updateUserInfo().data?.let { _mutableUserData.postValue(it) }
    }

    fun onClickStart() {
        val userInfo = PreferencesUtils.userInfo
        // Remaining questionsToUpload take priority. With none left but ad tokens available, the
        // loading and startAd flags are raised so the view can show an ad. When both counts are
        // zero or less, requestTopic is still called.
        if (userInfo.questionsToUpload > 0) {
            requestTopic()
        } else if (userInfo.questionsToUploadAdTokensLeft > 0) {
            mutableLoadingVisible.postValue(true)
            mutableStartAdLiveData.postValue(true)
        } else {
            requestTopic()
        }
    }

    fun startCreateQuestionRequestByUsingAds() {
        return repository.startCreateQuestionRequestByUsingAds()
    }

    private fun requestTopic() {
        repository.requestTopic()
    }

    fun getBgScreen() = PreferencesUtils.remoteConfig.adBackgroundScreen

    fun isMagicToggleActive() = PreferencesUtils.remoteConfig.androidMagicToggle

    fun getAdVariant() = PreferencesUtils.remoteConfig.experimentRewardedAds

    fun registerAdLoaded() {
        AnalyticsLogger.logEvent("rewarded_ad_loaded", Bundle().apply {
            putString("type", "admob")
        })
    }

    fun registerShowAd() {
        AnalyticsLogger.logEvent("rewarded_ad_shown", Bundle().apply {
            putString("type", "admob")
        })
    }

    fun registerAdComplete() {
        AnalyticsLogger.logEvent("rewarded_ad_completed", Bundle().apply {
            putString("type", "admob")
        })
    }

    /**
     * This is a string resource id, not the resolved text, so the caller must resolve it.
     */
    val idRewardedAd get() = R.string.any_mind_CO_SELVETIA_android_training_more_try_rewarded
}
