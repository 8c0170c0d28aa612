/*
 * An RxJava predicate that passes a Long only when it exactly equals maxTimeAd.
 */
package com.selvetia.android.ui.game_finish

import io.reactivex.functions.Predicate

internal class MaxTimeAdPredicate(private val maxTimeAd: Long) : Predicate<Long> {

    override fun test(time: Long): Boolean = time == maxTimeAd

}
