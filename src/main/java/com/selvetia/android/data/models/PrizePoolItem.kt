package com.selvetia.android.data.models

/**
 * One prize of the fortune wheel's pool; quantity is the amount of britocoins it gives.
 */
data class PrizePoolItem(
    val quantity: Int? = null
)
