package com.selvetia.android.ui.ranking.data

/**
 * Pictures of the first three places; a place with nobody in it stays null.
 */
internal data class RankingTopPlacesUIModel(
    val firstPlacePicture: String?,
    val secondPlacePicture: String?,
    val thirdPlacePicture: String?
)
