/*
 * Display row; a plain class, so equality is by reference, not by fields.
 */
package com.selvetia.android.ui.ranking.data

internal class RankingUserUIModel(
    val picture: String?,
    val name: String,
    val earnings: Long,
    val position: Int
)
