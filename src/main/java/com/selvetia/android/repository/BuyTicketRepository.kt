/*
 * Declares suspend operations for buying tickets and help items by card, by balance or by coins,
 * and for checking a card payment. Every call but redeemVIPTicketForCurrentVIPMode wraps its
 * result in NetworkResource. The card flow links two calls: buyTicketWithCard yields the
 * WenJoyPaymentData that verifyPaymentWenJoy takes to produce a WenJoyState.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.BritoHelpModel
import com.selvetia.android.data.models.ResponseWantToPlay
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.data.models.WenJoyData
import com.selvetia.android.data.models.WenJoyPaymentData
import com.selvetia.android.data.network.NetworkResource

interface BuyTicketRepository {

    suspend fun getCurrentVIPTicket(): NetworkResource<VipTicketModel>

    suspend fun getCardPayloadUser(): NetworkResource<WenJoyData>

    suspend fun saveCardPayloadForUser(data: WenJoyData): NetworkResource<Boolean>

    /**
     * The ticket model is nullable here and in buyTicketWithBalance, so callers may pass none.
     */
    suspend fun buyTicketWithCard(
        data: WenJoyData,
        vipTicketModel: VipTicketModel?
    ): NetworkResource<WenJoyPaymentData>

    suspend fun buyTicketWithBalance(data: VipTicketModel?): NetworkResource<Boolean>

    suspend fun buyBritoHelpsWithCard(
        purchaseToken: String,
        item: BritoHelpModel
    ): NetworkResource<Boolean>

    suspend fun buyBritoHelpsWithBalance(item: BritoHelpModel): NetworkResource<Boolean>

    suspend fun buyWithBritocoins(
        productId: String,
        quantity: Int
    ): NetworkResource<Boolean>

    suspend fun verifyPaymentWenJoy(data: WenJoyPaymentData): NetworkResource<WenJoyState>


    /**
     * Returns a ResponseWantToPlay directly rather than a NetworkResource.
     */
    suspend fun redeemVIPTicketForCurrentVIPMode(): ResponseWantToPlay

}
