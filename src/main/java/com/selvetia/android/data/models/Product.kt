package com.selvetia.android.data.models

import com.selvetia.android.data.enums.ProductType

/**
 * One store card: the options of one product type as parallel lists, one entry per option.
 * balanceCost is null when no option has a money price.
 */
data class Product(
    val type: ProductType,
    val quantities: List<String>,
    val sku: List<String>,
    val id: List<String>,
    val britoCoinCost: List<String>?,
    val balanceCost: List<String>?
)
