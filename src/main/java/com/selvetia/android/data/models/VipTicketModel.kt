/*
 * Holds a VIP ticket offer: two prices, category, quantity and item id.
 */
package com.selvetia.android.data.models

data class VipTicketModel(
    val price: Double,
    val britoCoinPrice: Double,
    val id: String,
    val category: String,
    val quantity: Int,
    val itemId: String
)
