/*
 * Wraps a user's list of inventory items, empty by default.
 */
package com.selvetia.android.data.models

data class UserInventory(
    val inventory: List<InventoryData> = listOf()
)
