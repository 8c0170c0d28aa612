/*
 * Feeds the store screen through three LiveData streams: the user's coin inventory, the product
 * list and purchase success. Inventory loads in two steps: the cached local inventory is posted
 * first, then replaced by the API result when that result has data. getProducts and
 * processPurchase each call showLoading, await one repository call, call hideLoading, and send
 * failures to showError. Every purchase attempt, successful or not, ends with an inventory
 * refresh.
 */
package com.selvetia.android.ui.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.Product
import com.selvetia.android.repository.BuyTicketRepositoryImpl
import com.selvetia.android.repository.settings.SettingsRepository
import com.selvetia.android.repository.settings.SettingsRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.launch

class StoreViewModel : BaseViewModel() {

    private val userRepository: UserRepository =
            UserRepositoryImpl()
    private val settingsRepository: SettingsRepository =
            SettingsRepositoryImpl()
    private val buyRepository = BuyTicketRepositoryImpl()

    private val _mutableUserInventoryData = MutableLiveData<InventoryData>()
    val userBritoCoinsLiveData: LiveData<InventoryData> = _mutableUserInventoryData

    private val mutableProducts = MutableLiveData<List<Product>>()
    val productsLiveData: LiveData<List<Product>> = mutableProducts

    private val mutableSuccessPurchase = MutableLiveData<Boolean>()
    val successPurchase: LiveData<Boolean> = mutableSuccessPurchase

    /**
     * The returned Job finishes without waiting for the load, because getInventory starts its own
     * coroutine in uiScope.
     */
    fun getUserBritoCoins() = uiScope.launch {
        getInventory(ProductType.BRITO_COIN)
    }

    /**
     * Get inventory data for this productType and send it to _mutableUserInventoryData.
     */
    private fun getInventory(productType: ProductType) = uiScope.launch {
        //We send the local data to _mutableUserInventoryData if we have it.
        _mutableUserInventoryData.postValue(
                Utils.getInventoryDataByProductType(
                        userRepository.getLocalUserInventory(),
                        productType
                )
        )

        //Try to get updated inventory from API response
        val inventoryResponse = userRepository.getUserInventory()
        // If the API returns no data, the local value posted above stays the latest.
        inventoryResponse.data?.let {
            _mutableUserInventoryData.postValue(Utils.getInventoryDataByProductType(it, productType))
        }
    }

    fun getProducts() {
        showLoading()
        uiScope.launch {
            val response = settingsRepository.getStoreProducts()
            hideLoading()
            if (response.isSuccessful) {
                // The cast to MutableList lets removeAll filter in place; null data skips
                // filtering and posts null.
                val list = response.data as MutableList<Product>?

                if (isMagicToggleActive() && list != null) {
                    // For example, with the toggle on, a list of one coin pack and one BALANCE
                    // item is posted as just the coin pack.
                    list.removeAll { it.type == ProductType.BALANCE }
                }

                mutableProducts.postValue(list)
            } else {
                // A failure without an error object shows nothing and leaves the product list
                // unchanged.
                response.error?.let {
                    showError(it.message)
                }

            }
        }
    }

    fun processPurchase(productId: String, quantity: Int) {
        showLoading()
        uiScope.launch {
            val response = buyRepository.buyWithBritocoins(productId, quantity)
            hideLoading()
            if (response.isSuccessful) {
                // Failure never posts false, so this LiveData keeps whatever value it last held.
                mutableSuccessPurchase.postValue(true)
            } else {
                response.error?.let {
                    showError(it.message)
                }
            }
            // Refreshes the coin balance after either outcome of the purchase.
            getInventory(ProductType.BRITO_COIN)
        }
    }

    /**
     * The flag is read on each call, so a changed remote config applies on the next getProducts.
     */
    fun isMagicToggleActive(): Boolean {
        return PreferencesUtils.remoteConfig.androidMagicToggle
    }
}
