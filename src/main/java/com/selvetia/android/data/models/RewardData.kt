/*
 * Immutable pair of a prize index and an isNextPoolAvailable flag, with both values required by
 * the constructor.
 */
package com.selvetia.android.data.models

data class RewardData(
    val prizeIndex: Int,
    val isNextPoolAvailable: Boolean,
)
