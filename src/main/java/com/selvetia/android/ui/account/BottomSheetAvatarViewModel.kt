/*
 * Loads the avatar list from the settings repository for the avatar sheet, toggling the base
 * class's loading state around the call and publishing either the list or an error message.
 */
package com.selvetia.android.ui.account

import androidx.lifecycle.MutableLiveData
import com.selvetia.android.repository.settings.SettingsRepository
import com.selvetia.android.repository.settings.SettingsRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class BottomSheetAvatarViewModel : BaseViewModel() {
    private val repository: SettingsRepository = SettingsRepositoryImpl()

    val avatarsLiveData = MutableLiveData<ArrayList<String>>()

    fun getAvatars() {
        showLoading()

        uiScope.launch {
            val avatars = repository.getAvatars()

            hideLoading()

            if (avatars.isSuccessful) {
                avatarsLiveData.postValue(avatars.data)
            } else avatars.error?.let { showError(it.message) }

        }
    }

}
