/*
 * Immutable value holding a product ID and three integer amounts; as a data class, equality
 * compares all four fields.
 */
package com.selvetia.android.data.models

data class Required(
    val productID : String,
    val price : Int,
    val britocoinsPrice: Int,
    val ticketsVipLeft : Int
)
