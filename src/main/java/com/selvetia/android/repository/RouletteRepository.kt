/*
 * Declares a suspending source for roulette wheel elements, selected by type and context id, and
 * for reward data, each wrapped in NetworkResource.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.models.RewardData
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.ui._view.roulette.WheelElement

interface RouletteRepository {

    suspend fun requestRouletteItems(type: String, contextId: String): NetworkResource<List<WheelElement>>

    suspend fun getRewardData(): NetworkResource<RewardData>
}
