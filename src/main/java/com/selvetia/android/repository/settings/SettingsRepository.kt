/*
 * Declares the settings data contract: two non-suspending getters return the local remote config
 * and the rewarded-ad experiment variant, while the suspend functions fetch avatars, store
 * products, download links, a refreshed remote config and the home config, each wrapped in
 * NetworkResource.
 */
package com.selvetia.android.repository.settings

import com.selvetia.android.data.enums.VideoStrategy
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.data.models.HomeConfigResponse
import com.selvetia.android.data.models.Product
import com.selvetia.android.data.network.NetworkResource

interface SettingsRepository {

    fun getLocalRemoteConfig(): AppRemoteConfigData

    suspend fun getAvatars(): NetworkResource<ArrayList<String>?>

    suspend fun getStoreProducts(): NetworkResource<List<Product>>

    /**
     * The strategy is nullable, so callers may pass no VideoStrategy at all.
     */
    suspend fun retrieveDownloadableLinks(userId: String, strategy: VideoStrategy?): NetworkResource<List<String>?>

    suspend fun updateRemoteConfig(): NetworkResource<AppRemoteConfigData>

    suspend fun getHomeConfig(updateFromServer: Boolean):NetworkResource<HomeConfigResponse?>

    fun getExperimentVariant(): RewardedAdExperiment
}
