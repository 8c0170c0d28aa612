/*
 * Loads the user's inventory for the balances bottom sheet in two steps. It posts the locally
 * stored inventory first, then fetches from the repository and posts that result only when it has
 * data, so the local value stays otherwise. It also exposes the magic toggle flag read from remote
 * config.
 */
package com.selvetia.android.ui.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BottomSheetBalancesViewModel : BaseViewModel() {
    private val userRepositoryUser: UserRepository = UserRepositoryImpl()

    private val _mutableUserInventoryData = MutableLiveData<UserInventory>()
    val userInventoryLiveData: LiveData<UserInventory> = _mutableUserInventoryData

    fun updateUserInfo(): Job = uiScope.launch {
        _mutableUserInventoryData.postValue(userRepositoryUser.getLocalUserInventory())

        val data = userRepositoryUser.getUserInventory().data
        if (data != null) _mutableUserInventoryData.postValue(data)
    }

    fun isMagicToggleActive(): Boolean = PreferencesUtils.remoteConfig.androidMagicToggle
}
