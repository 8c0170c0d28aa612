/*
 * Home screen view model that fetches the remote config through the settings repository and
 * publishes it as read-only LiveData. It also offers synchronous getters for the locally stored
 * config and two preference flags. Observers of liveDataRemoteConfig get a value only after a
 * successful updateRemoteConfig call.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.repository.settings.SettingsRepository
import com.selvetia.android.repository.settings.SettingsRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    private val settingsRepository: SettingsRepository = SettingsRepositoryImpl()
    private val mutableRemoteConfig = MutableLiveData<AppRemoteConfigData>()
    val liveDataRemoteConfig: LiveData<AppRemoteConfigData>
        get() = mutableRemoteConfig

    /**
     * Returns the launched Job so that a caller can cancel or await the fetch.
     */
    fun updateRemoteConfig(): Job =
        uiScope.launch {
            val result: NetworkResource<AppRemoteConfigData> = settingsRepository.updateRemoteConfig()
            // A failed result is dropped, so the LiveData keeps its previous value, or none.
            if (result.isSuccessful) {
                mutableRemoteConfig.postValue(result.data)
            }
        }

    /**
     * This value is read from the repository on every access and is not cached here.
     */
    val localRemoteConfig: AppRemoteConfigData
        get() = settingsRepository.getLocalRemoteConfig()
    val isTrainerGameActive: Boolean
        get() = PreferencesUtils.isTrainerGameActive
    val isMuteOn: Boolean
        get() = PreferencesUtils.isMuteOn()

}
