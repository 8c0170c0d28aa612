/*
 * Gson maps the JSON "products" array into the products list, which stays null when that key is
 * absent.
 */
package com.selvetia.android.data.models

import com.google.gson.annotations.SerializedName

data class ResponseGetProducts(
    @field:SerializedName("products")
    val products: List<ProductRemote>? = null
)
