/*
 * Payment data whose URL and webhook id Gson maps from the payment_url and webhook_id JSON keys,
 * plus a mutable productType.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName
import com.selvetia.android.data.enums.ProductType

data class WenJoyPaymentData(
    @SerializedName("payment_url")
    val paymentUrl: String,
    @SerializedName("webhook_id")
    val webhookId: String,
    var productType: ProductType
)
