/*
 * Sealed set of next-game events, with OpenGame as its only case.
 */
package com.selvetia.android.ui.home

import com.selvetia.android.utils.BaseNews

sealed class NextGameNews : BaseNews() {
    object OpenGame : NextGameNews()
}
