/*
 * Ties a player key to a ranking-type string and a date.
 */
package com.selvetia.android.ui.ranking.data

import java.util.Date

internal data class RecentPlayer(
    val rankingType: String,
    val date: Date,
    val playerKey: String
)
