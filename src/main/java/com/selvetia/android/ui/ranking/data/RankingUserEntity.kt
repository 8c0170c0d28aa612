/*
 * Firebase record with defaults for a no-arg constructor; unknown database keys are ignored.
 */
package com.selvetia.android.ui.ranking.data

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
internal data class RankingUserEntity(
    var position: Int = 0,
    var name: String = "",
    var pictureUrl: String = "",
    var earnings: Long = 0L
)
