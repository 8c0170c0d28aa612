/*
 * Product entry whose Gson key for skuGoogle is sku-googleplay; the store price, unsigned price
 * and currency fields sit in the body, so equals and copy leave them out.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class BritoHelpModel(
    val quantity: Int,
    var price: Long,
    val isPopular: Boolean,
    var isSelected: Boolean = false,
    var sku: String = "",
    val id: String = "",
    @SerializedName("sku-googleplay")
    val skuGoogle: String = "",// * Google Play identifier
) {
    var priceWithOutSign: Float = 0f
    var playStorePrice: String = ""
    var currency: String = ""
}
