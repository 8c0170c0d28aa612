/*
 * Describes a prize with a nullable id, a category and a fractional quantity.
 */
package com.selvetia.android.data.models

data class GamePrize(
    val id: String? = null,
    val category: String? = null,
    val quantity: Double? = null
)
