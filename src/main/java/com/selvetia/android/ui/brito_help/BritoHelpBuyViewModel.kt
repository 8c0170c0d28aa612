/*
 * Supplies the inventory entry for one product type as LiveData to the Brito screens. Each public
 * getter picks a ProductType and calls getInventory. getInventory posts the locally stored entry
 * first, then posts the network entry over it once the repository returns non-null data.
 */
package com.selvetia.android.ui.brito_help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils

import kotlinx.coroutines.launch

class BritoHelpBuyViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl()
    private val _mutableUserInventoryData: MutableLiveData<InventoryData> = MutableLiveData()
    val userInventoryLiveData: LiveData<InventoryData> get() = _mutableUserInventoryData
	
    fun getUserVipTickets(){
        getInventory(ProductType.VIP_TICKET)
    }
	
	fun getUserBritoHelps() = uiScope.launch {
        getInventory(ProductType.BRITO_HELP)
    }

    fun getUserBritoCoins() = uiScope.launch {
        getInventory(ProductType.BRITO_COIN)
    }

    private fun getInventory(productType: ProductType) = uiScope.launch {
        // local data
        _mutableUserInventoryData.postValue(
            Utils.getInventoryDataByProductType(
                userRepository.getLocalUserInventory(), productType
            )
        )
        // network data
        val data = userRepository.getUserInventory().data
        // Without network data the cached entry remains the last value.
        if (data != null) {
            _mutableUserInventoryData.postValue(Utils.getInventoryDataByProductType(data, productType))
        }
    }
	
	/**
	 * Returns the remote config androidMagicToggle flag unchanged.
	 */
	fun isMagicToggleActive(): Boolean {
        if (PreferencesUtils.remoteConfig.androidMagicToggle)
            return true
        return false
    }

}
