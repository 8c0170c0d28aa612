/*
 * Immutable ranking row; picture may be null and earnings are a Long.
 */
package com.selvetia.android.ui.ranking.data

internal data class RankingUser(
    val position: Int,
    val picture: String?,
    val name: String,
    val earnings: Long
)
