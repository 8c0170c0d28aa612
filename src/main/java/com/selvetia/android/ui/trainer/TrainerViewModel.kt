package com.selvetia.android.ui.trainer

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.R
import com.selvetia.android.data.models.User
import com.selvetia.android.repository.TrainerRepository
import com.selvetia.android.repository.TrainerRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.launch

class TrainerViewModel(context: Context) : BaseViewModel() {

    private val userRepository: UserRepository =
            UserRepositoryImpl()
    private val repository: TrainerRepository = TrainerRepositoryImpl(context)

    private val _mutableUserData = MutableLiveData<User>()
    val userLiveData: LiveData<User> = _mutableUserData
    /**
     * These casts throw ClassCastException when the view model is built if the repository objects
     * are not MutableLiveData; they are exposed read-only.
     */
    val message: LiveData<String> = repository.message as MutableLiveData<String>
    val startGame: LiveData<String> = repository.startGame as MutableLiveData<String>
    /**
     * Starts false so a new observer does not start an ad on its first emission.
     */
    private val mutableStartAdLiveData = MutableLiveData(false)
    val startAdLiveData: LiveData<Boolean> = mutableStartAdLiveData

    private val mutableMessageViewModel = MutableLiveData<Int>()
    val messageViewModel: LiveData<Int> = mutableMessageViewModel
    val spinnerVisibility: LiveData<Boolean> = repository.spinnerVisibility as MutableLiveData<Boolean>

    private val mutableLoadingVisible = MutableLiveData(false)
    val loadingVisible: LiveData<Boolean> = mutableLoadingVisible


    /**
     * Update User info and send it to _mutableUserData.
     */
    fun updateUserInfo() = uiScope.launch {
        //We send the local data to _mutableUserData if we have it.
        _mutableUserData.postValue(userRepository.getLocalUserData())

        //Try to get updated user data from API response
        val userInfoAndroid = userRepository.updateUserInfo()
        // When the API returns no data, the local user posted above stays as the last value.
        userInfoAndroid.data?.let {
            _mutableUserData.postValue(it)
        }
    }


    fun onClickStart() {
        // Token counts come from the stored user info, which updateUserInfo does not write here,
        // so they can lag behind the server.
        val userInfo = PreferencesUtils.userInfo
        /**
         *  onClickStart() Priorities:
         *
         *  1) If the user has purchased tokens (trainingTokensLeft), let's consume those first.
         *      startTrainerGameRequest();
         *
         *  2) If there are no purchased tokens (trainingTokensLeft == 0)
         *      ...and there are still ads available (trainingAdTokensLeft > 0),
         *      ...then we show the loading and the ad (startAdLiveData)
         *
         *  3) If there are no ads available:
         *      fallback to startTrainerGameRequest() anyways.
         */
        if (userInfo.trainingTokensLeft > 0) {
            startTrainerGameRequest()
        } else if (userInfo.trainingAdTokensLeft > 0) {
            // This branch sends no game request; it only raises the loading and ad flags, and the
            // game is started through startTrainerGameRequestByUsingAds.
            mutableLoadingVisible.postValue(true)
            mutableStartAdLiveData.postValue(true)
        } else {
            //User has no tokens left, the request is sent anyway
            startTrainerGameRequest()
        }
    }

    private fun startTrainerGameRequest() {
        repository.startTrainerGameRequest()
    }

    fun startTrainerGameRequestByUsingAds() {
        repository.startTrainerGameRequestByUsingAds()
    }

    val adBg: String get() {
        return PreferencesUtils.remoteConfig.adBackgroundScreen
    }

    fun isMagicToggleActive():Boolean{
        return PreferencesUtils.remoteConfig.androidMagicToggle
    }

    val adVariant: String get() {
        return PreferencesUtils.remoteConfig.experimentRewardedAds
    }

    fun registerAdLoaded() {
        val bundle = Bundle()
        // All three ad events send the same "type" value of "admob"; only the event name differs.
        bundle.putString("type", "admob")
        AnalyticsLogger.logEvent("rewarded_ad_loaded", bundle)
    }

    fun registerShowAd() {
        val bundle = Bundle()
        bundle.putString("type", "admob")
        AnalyticsLogger.logEvent("rewarded_ad_shown", bundle)
    }

    fun registerAdComplete() {
        val bundle = Bundle()
        bundle.putString("type", "admob")
        AnalyticsLogger.logEvent("rewarded_ad_completed", bundle)
    }

    /**
     * Returns a string resource id, not the text, so the caller resolves it with a Context.
     */
    val idRewardedAd: Int get() {
        return R.string.any_mind_CO_SELVETIA_android_question_rewarded
    }
}
