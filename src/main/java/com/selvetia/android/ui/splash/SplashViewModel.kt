/*
 * Holds the splash start-up work. Each public method launches a coroutine on uiScope, calls the
 * settings or user repository, and posts at most one SplashUiState to the single LiveData the
 * activity observes. A successful result with null data posts nothing, so the activity's chain
 * stops there. clearCacheIfNeeded posts no state and only updates the cached date and the video
 * cache.
 */
package com.selvetia.android.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvetia.android.data.enums.VideoStrategy
import com.selvetia.android.repository.settings.SettingsRepository
import com.selvetia.android.repository.settings.SettingsRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.VideoPlayerStorage

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {

    private val settingsRepository: SettingsRepository = SettingsRepositoryImpl()
    private val userRepository: UserRepository = UserRepositoryImpl()
    private val mutableUiState = MutableLiveData<SplashUiState>()
    /**
     * Exposed read-only, so only this class posts states.
     */
    val liveDataUiState: LiveData<SplashUiState> = mutableUiState

    fun getRemoteConfigData() {
        uiScope.launch {
            // Home config must load first. If it fails, remote config is not fetched and OnError
            // carries the error message, which may be null.
            val homeConfig = settingsRepository.getHomeConfig(true)
            if (!homeConfig.isSuccessful) {
                mutableUiState.value = SplashUiState.OnError(message = homeConfig.error?.message)
                return@launch
            }

            val data = settingsRepository.updateRemoteConfig()
            if (data.isSuccessful) {
                data.data?.let { mutableUiState.value = SplashUiState.OnRemoteConfig(it) }
                // Logged on every successful remote config update, even when its data is null.
                AnalyticsLogger.logEvent("experiment_activator_rewarded_ads")
            } else {
                mutableUiState.value = SplashUiState.OnError(message = data.error?.message)
            }
        }
    }

    fun getUserData() {
        uiScope.launch {
            val isUserLoggedIn = userRepository.getIfUserLoggedIn()
            if (isUserLoggedIn.isSuccessful) {
                isUserLoggedIn.data?.let { mutableUiState.value = SplashUiState.OnUserLogged(it) }
            } else {
                mutableUiState.value =
                    SplashUiState.OnErrorLogged(message = isUserLoggedIn.error?.message)
            }
        }
    }

    fun updateUserInfo() {
        uiScope.launch { userRepository.updateUserInfoSplash() }
    }

    fun getUserIfRegistered() {
        uiScope.launch {
            val userRegistered = userRepository.getIfUserIsRegistered()
            if (userRegistered.isSuccessful) {
                userRegistered.data?.let { mutableUiState.value = SplashUiState.OnUserRegistered(it) }
            } else {
                mutableUiState.value =
                    SplashUiState.OnErrorRegistered(message = userRegistered.error?.message)
            }
        }
    }

    fun clearCacheIfNeeded() {
        uiScope.launch {
            val homeConfig = PreferencesUtils.homeConfig
            val lastDate = PreferencesUtils.getLastCachedDate()
            // set current date in case is our first open
            if (lastDate != null && lastDate == 0L) {
                PreferencesUtils.setLastCachedDate(Date().time)
                return@launch
            }

            val currentDate = Calendar.getInstance()
            // The expiry is treated as seconds, so 3600 becomes 3,600,000 ms. With no home config
            // or no field it is 0, so the cache expires at the last cached date itself.
            val expirationTimeMilliseconds =
                homeConfig?.expirationTimeForLiveVideoCache?.times(1000) ?: 0
            val expirationDate = Calendar.getInstance()
            expirationDate.time = Date(
                (PreferencesUtils.getLastCachedDate() ?: 0L) + expirationTimeMilliseconds
            )
            // Example: cached at time T with a 3600 s expiry, any run up to T plus one hour
            // returns here, and later runs fetch the links.
            if (expirationDate >= currentDate) {
                return@launch
            }

            val uuid = userRepository.getLocalUserData()?.uuid.orEmpty()
            val endpointCache =
                settingsRepository.retrieveDownloadableLinks(uuid, VideoStrategy.CACHE)
            // The date is reset and storage cleared only on success, so a failed fetch is tried
            // again on the next start past expiry.
            if (endpointCache.isSuccessful) {
                PreferencesUtils.setLastCachedDate(Date().time)
                VideoPlayerStorage.clearCacheIfNeeded(
                    endpointCache.data
                        ?: emptyList()
                )
            }
        }
    }
}
