/*
 * Sealed set of UI states for the ticket purchase flow, so a when over BuyState can be exhaustive
 * without an else branch.
 */
package com.selvetia.android.ui.buy_tickets

import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.data.models.WenJoyData
import com.selvetia.android.data.models.WenJoyPaymentData

sealed class BuyState{
    data class Loading(val showing: Boolean): BuyState()
    data class WenJoyTransactionState(val state: WenJoyState): BuyState()
    /**
     * The model is nullable, so a success state may carry no ticket.
     */
    data class SuccessGetVip(val model: VipTicketModel?): BuyState()
    data class ErrorGetVip(val message: String): BuyState()
    data class ErrorNoBalance(val message: String): BuyState()
    data class SuccessBritoCoinActive(val active: Boolean): BuyState()
    /**
     * The balance is kept as a nullable String.
     */
    data class SuccessGetBalance(val balance: String?): BuyState()
    data class SuccessGetBritoCoin(val britoCoin: InventoryData?): BuyState()
    data class SuccessGetCardPayload(val wenJoyData: WenJoyData?): BuyState()
    data class ErrorGeneral(val message: String): BuyState()
    /**
     * The payload is non-null here, unlike SuccessGetCardPayload, and success is a separate flag.
     */
    data class SuccessSaveForm(val success: Boolean, val wenjoyData: WenJoyData): BuyState()
    data class SuccessBuyWithCard(val wenJoyPaymentData: WenJoyPaymentData): BuyState()
    data class UpdateProductType(val productType: ProductType?) : BuyState()
}
