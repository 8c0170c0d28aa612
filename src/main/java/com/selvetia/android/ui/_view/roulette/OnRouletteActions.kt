/*
 * Callbacks a host implements to learn when a spin starts and finishes.
 */
package com.selvetia.android.ui._view.roulette

interface OnRouletteActions {
    fun onFinishSpin()
    fun onStartSpin()
}
