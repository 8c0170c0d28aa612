/*
 * Lint-checked set of the three ranking-period strings: today, month, all.
 */
package com.selvetia.android.ui.ranking.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * Source-only retention, so at runtime these remain plain strings.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    RankingType.TODAY,
    RankingType.MONTH,
    RankingType.ALL
)
internal annotation class RankingType {
    companion object {
        const val TODAY = "today"
        const val MONTH = "month"
        const val ALL = "all"
    }
}
