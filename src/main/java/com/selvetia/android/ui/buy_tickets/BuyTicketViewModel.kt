/*
 * Drives the ticket purchase screen: it loads the current VIP ticket, the user balance and the
 * BritoCoin inventory, and it pays by balance, by BritoCoin or by card. Every result reaches the
 * UI through the single buyLiveData stream, and most network calls are wrapped in Loading(true)
 * and Loading(false). Card payment needs a set order of calls: saveData must succeed before
 * buyTicketWithCard does anything. buyTicketWithCard then stores the payment data in
 * PreferencesUtils, where checkWebhook later reads it and clears it. vipTicketModel, wenjoyData
 * and successWenJoySaved are shared between these calls.
 */
package com.selvetia.android.ui.buy_tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.data.models.WenJoyData
import com.selvetia.android.data.models.WenJoyPaymentData
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.repository.BuyTicketRepository
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BuyTicketViewModel(private val buyTicketRepository: BuyTicketRepository, private val userRepository: UserRepository) : BaseViewModel() {

	private var balance: String? = null
	private var britoCoin: InventoryData? = null
	private val mutableBuyState = MutableLiveData<BuyState>()
	val buyLiveData: LiveData<BuyState> = mutableBuyState

	private var wenjoyData: WenJoyData? = null
	private var successWenJoySaved = false
	private var vipTicketModel: VipTicketModel? = null
	private var productType: ProductType? = null
	private var roomId: String? = null

	var documentType = 0

	fun getVipModelId (): String? {
		return vipTicketModel?.id
	}
	fun setVipModel (model: VipTicketModel){
		vipTicketModel = model
	}
	fun setRoomId(roomId: String?) {
		this.roomId = roomId
		// An empty roomId counts the same as null, so BritoCoin is active only when a non-empty
		// room id is set.
		mutableBuyState.value = BuyState.SuccessBritoCoinActive(!roomId.isNullOrEmpty())
	}
	fun setProductType (product: ProductType) {
		this.productType = product
		mutableBuyState.value = BuyState.UpdateProductType(product)
	}
	fun updateBalance(): Job {
		return uiScope.launch {
			val response: NetworkResource<String?> = userRepository.getUserBalance()
			if(response.isSuccessful){
				balance = response.data
				mutableBuyState.value = BuyState.SuccessGetBalance(balance)
			}else {
				response.error?.let {
					mutableBuyState.value = BuyState.ErrorGeneral(it.message)
				}
			}
		}
	}
	fun updateInventory(): Job {
		return uiScope.launch {
			val response : NetworkResource<UserInventory?> = userRepository.getUserInventory()
			if(response.isSuccessful) {
				response.data?.let {
					// Only the BritoCoin entry of the inventory is kept, and hasEnoughBritoCoin
					// reads it.
					this@BuyTicketViewModel.britoCoin = Utils.getInventoryDataByProductType(it, ProductType.BRITO_COIN)
					mutableBuyState.value = BuyState.SuccessGetBritoCoin(this@BuyTicketViewModel.britoCoin)
				}
			} else {
				response.error?.let {
					mutableBuyState.value = BuyState.ErrorGeneral(it.message)
				}
			}
		}
	}
	fun getData(): Job {
		return uiScope.launch {
			mutableBuyState.value = BuyState.Loading(true)
			val response : NetworkResource<VipTicketModel?> = buyTicketRepository.getCurrentVIPTicket()
			mutableBuyState.value = BuyState.Loading(false)
			if(response.isSuccessful){
				vipTicketModel = response.data
				mutableBuyState.value = BuyState.SuccessGetVip(vipTicketModel)
				// The flag is emitted again from the roomId stored by setRoomId, so it follows the
				// VIP result even when setRoomId was called before getData.
				mutableBuyState.value =  BuyState.SuccessBritoCoinActive(!roomId.isNullOrEmpty())
			} else {
				response.error?.let {
					mutableBuyState.value = BuyState.ErrorGetVip(it.message)
				}
			}
		}
	}
	fun payTicketWithBalance():Job {
		return uiScope.launch {
			mutableBuyState.value = BuyState.Loading(true)
			// vipTicketModel is still null here if getData has not yet succeeded or setVipModel
			// was not called.
			val response: NetworkResource<Boolean> = buyTicketRepository.buyTicketWithBalance(vipTicketModel)
			mutableBuyState.value = BuyState.Loading(false)
			if(response.isSuccessful) {
				mutableBuyState.value = BuyState.WenJoyTransactionState(WenJoyState.PURCHASE_FINISHED)
			} else {
				response.error?.let {
					// Every failure of this call is reported as ErrorNoBalance, whatever its
					// cause.
					mutableBuyState.value = BuyState.ErrorNoBalance(it.message)
				}
			}
		}
	}
	fun payWithBritoCoin(): Job {
		return uiScope.launch {
			mutableBuyState.value = BuyState.Loading(true)
			// With no ticket loaded, the purchase is sent with an empty id and a quantity of 1.
			val id = vipTicketModel?.id ?: ""
			val response = buyTicketRepository.buyWithBritocoins(id,vipTicketModel?.quantity ?: 1)
			mutableBuyState.value = BuyState.Loading(false)
			// A failure is mapped to PURCHASE_REJECTED, and no error message is emitted.
			val state = if(response.isSuccessful) {
				WenJoyState.PURCHASE_FINISHED
			} else {
				WenJoyState.PURCHASE_REJECTED
			}
			mutableBuyState.value = BuyState.WenJoyTransactionState(state)
		}
	}
	fun hasEnoughBalance(): Boolean {
		// The balance string is parsed as a float, and a null balance counts as 0. For example,
		// "0.01" gives true, while "0" or a negative amount gives false.
		return !((this.balance?.toFloat() ?: 0f) <= 0f)
	}
	fun hasEnoughBritoCoin(): Boolean {
		// The same rule applies to the BritoCoin quantity: with no BritoCoin entry the result is
		// false.
		return !((this.britoCoin?.quantity?.toFloat() ?: 0f) <= 0f)
	}

	fun getFormData(): Job {
		return uiScope.launch {
			mutableBuyState.value = BuyState.Loading(true)
			val response: NetworkResource<WenJoyData?> = buyTicketRepository.getCardPayloadUser()
			mutableBuyState.value = BuyState.Loading(false)
			if(response.isSuccessful) {
				mutableBuyState.value = BuyState.SuccessGetCardPayload(response.data)
			} else {
				response.error?.let {
					mutableBuyState.value = BuyState.ErrorGeneral(it.message)
				}
			}
		}
	}
	fun saveData(firstName: String,lastName: String,phone:String, document: String): Job {
		return uiScope.launch {
			// The flag is reset before saving, so while a save is running or after it fails,
			// buyTicketWithCard does nothing.
			successWenJoySaved = false
			mutableBuyState.value = BuyState.Loading(true)
			// documentType is read from the public property when the call runs, so it must be set
			// before saveData is called.
			wenjoyData = WenJoyData(firstName,lastName,phone,documentType,document)
			wenjoyData?.let {
				val response: NetworkResource<Boolean> = buyTicketRepository.saveCardPayloadForUser(it)
				successWenJoySaved = response.isSuccessful
				mutableBuyState.value = BuyState.Loading(false)
				mutableBuyState.value = BuyState.SuccessSaveForm(successWenJoySaved,it)
			}
		}
	}
	fun buyTicketWithCard(): Job {
		return uiScope.launch {
			val ticket: VipTicketModel? = vipTicketModel
			// Card payment needs the form data saved first
			if(!successWenJoySaved) {
				// This returns without emitting any state, so the UI gets no feedback.
				return@launch
			}
			wenjoyData?.let {
				mutableBuyState.value = BuyState.Loading(true)
				val response: NetworkResource<WenJoyPaymentData?> = buyTicketRepository.buyTicketWithCard(it,ticket)
				mutableBuyState.value = BuyState.Loading(false)

				if(response.isSuccessful) {
					response.data?.let { data ->
						data.productType = ProductType.valueOf(ticket?.category ?: ProductType.VIP_TICKET.value)
						// The payment data is persisted here so that checkWebhook can verify it
						// later.
						PreferencesUtils.wenJoyData = data
						mutableBuyState.value = BuyState.SuccessBuyWithCard(data)
					}
				} else {
					response.error?.let { error ->
						mutableBuyState.value = BuyState.ErrorGetVip(error.message)
					}
				}
			}
		}
	}
	fun checkWebhook(): Job {
		return uiScope.launch {
			// With no stored payment data, this call does nothing and emits nothing.
			PreferencesUtils.wenJoyData?.let {
				mutableBuyState.value = BuyState.Loading(true)
				val response: NetworkResource<WenJoyState?> = buyTicketRepository.verifyPaymentWenJoy(it)
				mutableBuyState.value = BuyState.Loading(false)

				if(response.isSuccessful) {
					response.data?.let {state ->
						mutableBuyState.value = BuyState.WenJoyTransactionState(state)
						// The stored data is cleared only after a state arrives, so a failed check
						// leaves it in place and the next checkWebhook call sends it again.
						PreferencesUtils.wenJoyData = null
					}

				}

			}
		}
	}
}
