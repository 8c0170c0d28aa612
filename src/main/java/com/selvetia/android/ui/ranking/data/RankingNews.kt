/*
 * Sealed ranking events extending BaseNews; ShowErrorNews wraps a message string.
 */
package com.selvetia.android.ui.ranking.data

import com.selvetia.android.utils.BaseNews

internal sealed class RankingNews : BaseNews() {
    data class ShowErrorNews(val message: String): RankingNews()
}
