/*
 * One inventory entry whose product kind is derived from its global id and whose quantity is
 * formatted for display.
 */
package com.selvetia.android.data.models

import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.utils.extensions.toNumberFormat

data class InventoryData(
    val id: String,
    val isHidden: Boolean,
    val globalId: String,
    var quantity: Double,
    val currentRedeemedGames: Int
) {
    /**
     * Compares globalId with BRITO_HELP first, then VIP_TICKET; any other id yields BRITO_COIN.
     */
    val productType: ProductType get() {
        return if (globalId == ProductType.BRITO_HELP.value) ProductType.BRITO_HELP
        else if (globalId == ProductType.VIP_TICKET.value) ProductType.VIP_TICKET
        else ProductType.BRITO_COIN
    }

    /**
     * Recomputed on each read, so it follows changes to the mutable quantity.
     */
    val quantityParsed: String get() = quantity.toNumberFormat()
}
