package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

/**
 * One store product as prodGetAllProducts returns it. The store groups products by category.
 */
data class ProductRemote(
    @field:SerializedName("category")
    val category: String = "",

    @field:SerializedName("quantity")
    val quantity: Int? = null,

    @field:SerializedName("skuGooglePlay")
    val skuGooglePlay: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("britocoinsPrice")
    val britocoinsPrice: Double? = null,

    @field:SerializedName("price")
    val price: Double? = null,

    @field:SerializedName("itemId")
    val itemId: String? = null
)
