/*
 * Drives a roulette screen. It reads a context type and id from the launching Intent, loads wheel
 * elements and reward data through repositories in uiScope coroutines, and publishes each result
 * or error message through a private MutableLiveData paired with a read-only LiveData. During a
 * roulette request the wheel is first marked hidden and is marked visible only when items arrive.
 * It also maps the context type to a rewarded-ad string resource, reads user and remote-config
 * values from PreferencesUtils, and logs rewarded-ad lifecycle events.
 */
package com.selvetia.android.ui.roulette

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvetia.android.R
import com.selvetia.android.data.models.RewardData
import com.selvetia.android.data.models.User
import com.selvetia.android.repository.RouletteRepository
import com.selvetia.android.repository.RouletteRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui._view.roulette.WheelElement
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RouletteViewModel : BaseViewModel() {

    private val repository: RouletteRepository = RouletteRepositoryImpl()
    private val userRepository: UserRepository = UserRepositoryImpl()

    private val _errorGetRewardData = MutableLiveData<String>()
    val errorGetRewardData: LiveData<String> = _errorGetRewardData

    private val mutableRewardData = MutableLiveData<RewardData>()
    val rewardLiveData: LiveData<RewardData> = mutableRewardData

    private val _rouletteList = MutableLiveData<List<WheelElement>>()
    val rouletteList: LiveData<List<WheelElement>> = _rouletteList

    private val _errorRequestRouletteData = MutableLiveData<String>()
    val errorRequestRouletteData: LiveData<String> = _errorRequestRouletteData

    /**
     * Starts as an empty string, so observers get a value before requestRoulette has run.
     */
    private val mutableContextType = MutableLiveData<String>("")
    val contextTypeLiveData: LiveData<String> = mutableContextType

    private val _rouletteVisible = MutableLiveData<Boolean>()
    val rouletteVisible: LiveData<Boolean> = _rouletteVisible

    private val _mutableUserData = MutableLiveData<User>()
    val userLiveData: LiveData<User> = _mutableUserData

    /**
     * A user is posted only when the response carries data, so a failed update leaves the last
     * posted user in place and reports no error.
     */
    fun updateUser(): Job = uiScope.launch {
        userRepository.updateUserInfo().data?.also {
            _mutableUserData.postValue(it)
        }
    }

    fun getRewardData(): Job = uiScope.launch {
        repository.getRewardData().also { response ->
            if (response.isSuccessful) {
                mutableRewardData.postValue(response.data)
            } else {
                // A failure that has no error object posts nothing, so observers get no signal at
                // all.
                response.error?.let { _errorGetRewardData.postValue(it.message) }
            }
        }
    }

    /**
     * Missing extras become empty strings, so the repository never receives null for either value.
     */
    fun requestRoulette(intent: Intent) {
        val contextType = intent.getStringExtra("context_type") ?: ""
        val contextId = intent.getStringExtra("context_id") ?: ""
        mutableContextType.postValue(contextType)
        requestRouletteData(contextType, contextId)
    }

    private fun requestRouletteData(
        contextType: String,
        contextId: String
    ): Job = uiScope.launch {

        // The wheel is hidden before loading, so an earlier wheel is not shown during a reload,
        // and it stays hidden if the request fails.
        _rouletteVisible.postValue(false)
        showLoading()

        val rouletteResponse = repository.requestRouletteItems(contextType, contextId)
        // Loading is hidden before the result is checked, so it clears on both success and
        // failure.
        hideLoading()
        if (rouletteResponse.isSuccessful) {
            _rouletteVisible.postValue(true)
            _rouletteList.postValue(rouletteResponse.data)
        } else {
            rouletteResponse.error?.let { _errorRequestRouletteData.postValue(it.message) }
        }
    }

    fun getRewardedAdId(intent: Intent): Int {
        val contextType = intent.getStringExtra("context_type") ?: ""
        // For example, "training-mode" or "user-generated-question" gives the training resource,
        // while "main-mode", an unknown value or the empty default gives the live resource.
        return when (contextType) {
            "user-generated-question",
            "training-mode" ->
                R.string.any_mind_CO_SELVETIA_android_training_spin_rewarded
            "main-mode" ->
                R.string.any_mind_CO_SELVETIA_android_live_spin_rewarded
            else ->
                R.string.any_mind_CO_SELVETIA_android_live_spin_rewarded
        }
    }

    fun getQuestionsToUpload(): Int = PreferencesUtils.userInfo.questionsToUpload

    /**
     * A getter, so each read goes back to the remote config instead of keeping a copy.
     */
    val adVariant: String get() = PreferencesUtils.remoteConfig.experimentRewardedAds

    /**
     * All three ad events carry the same "type" entry and differ only in the event name.
     */
    fun registerAdLoaded() {
        AnalyticsLogger.logEvent(
            "rewarded_ad_loaded",
            Bundle().apply { putString("type", "admob") }
        )
    }

    fun registerShowAd() {
        AnalyticsLogger.logEvent(
            "rewarded_ad_shown",
            Bundle().apply { putString("type", "admob") }
        )
    }

    fun registerAdComplete() {
        AnalyticsLogger.logEvent(
            "rewarded_ad_completed",
            Bundle().apply { putString("type", "admob") }
        )
    }

}
