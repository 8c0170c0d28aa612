/*
 * Pairs a display color with one prize pool item per wheel segment.
 */
package com.selvetia.android.ui._view.roulette

import com.selvetia.android.data.models.PrizePoolItem

data class WheelElement(
    val color: Int,
    val item: PrizePoolItem
)
