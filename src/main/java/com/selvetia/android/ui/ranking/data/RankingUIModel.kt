/*
 * Screen state pairing the top-places block with a user list that defaults to empty.
 */
package com.selvetia.android.ui.ranking.data

import com.selvetia.android.utils.BaseState

internal data class RankingUIModel(
    val rankingTopPlacesUIModel: RankingTopPlacesUIModel,
    val rankingUsers: List<RankingUserUIModel> = emptyList()
) : BaseState()
