/*
 * Loads app settings from Firebase: avatar image URLs from Storage, store products, home
 * configuration and downloadable ad links from callable Cloud Functions, and feature values from
 * Remote Config. Each callable reply is a map; a non-empty "error" entry becomes a parsed error,
 * otherwise the map is turned into a JSON string and bound to a model with Gson. Caught exceptions
 * come back as NetworkResource errors instead of being thrown. Home config and Remote Config
 * results are kept in PreferencesUtils, so getLocalRemoteConfig and getExperimentVariant read
 * whatever updateRemoteConfig last stored there.
 */
package com.selvetia.android.repository.settings

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.VideoStrategy
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.data.models.DownloadableContent
import com.selvetia.android.data.models.HomeConfigResponse
import com.selvetia.android.data.models.Product
import com.selvetia.android.data.models.ProductRemote
import com.selvetia.android.data.models.ResponseGetProducts
import com.selvetia.android.data.network.ErrorCause
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.validateToggle
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class SettingsRepositoryImpl : SettingsRepository {

    private val storage = Firebase.storage
    private val functions = FirebaseFunctions.getInstance()
    private val remoteConfig = Firebase.remoteConfig

    /**
     * Lists every item under the "avatars" folder and awaits each download URL in turn, so the
     * call makes one round trip per item. If any step throws, the partly filled list is dropped
     * and only the error is returned.
     */
    override suspend fun getAvatars() : NetworkResource<ArrayList<String>> {
        val urlList = arrayListOf<String>()
        try {
            val storageRef = storage.reference
            val listRef = storageRef.child("avatars").listAll().await()
            listRef.items.forEach { itemRef ->
                val url = itemRef.downloadUrl.await()
                url?.let {
                    urlList.add(it.toString())
                }
            }
            return NetworkResource.success(urlList)

        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    /**
     * Calls prodGetAllProducts with no arguments. Any exception, including a failed cast of the
     * reply or a Gson parse failure, is reported as ERROR_WITHDRAW rather than as the original
     * cause.
     */
    override suspend fun getStoreProducts(): NetworkResource<List<Product>> {
        try {
            val data = functions
                .getHttpsCallable("prodGetAllProducts")
                .call()
                .await()
                .data as Map<String, Any>

            // A missing "error" key gives null, and orEmpty turns that into an empty map, so both
            // a missing and an empty error map count as success.
            if((data["error"] as Map<*, *>?).orEmpty().isNotEmpty()){
                val errorResponse = MainErrorResponse.parseError(data["error"] as Map<*, *>)
                return NetworkResource.error(errorResponse)
            }

            // Round-tripping through JSONObject turns the function's nested maps into a JSON
            // string that Gson can bind to the response model.
            val response = JSONObject(data).toString()
            val responseGetProducts: ResponseGetProducts =
                Gson().fromJson(response, object : TypeToken<ResponseGetProducts>() {}.type)

            // When products is null, the safe call passes null and productsMap returns an empty
            // list.
            return NetworkResource.success(productsMap(responseGetProducts.products?.groupBy { it.category }))

        } catch (e: Exception) {
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_WITHDRAW)
            )
        }
    }

    /**
     * Builds one Product for each category key, in the map's key order. Within a category, five
     * lists are filled in row order, but each field skips nulls on its own, so indexes line up
     * only when every row has every field. For example, two rows with quantities 100 and 500 where
     * only the second has a sku give two quantity entries but a single skuGoogle entry.
     */
    private fun productsMap(groupBy: Map<String, List<ProductRemote>>?): List<Product> {
        val products= arrayListOf<Product>()

        groupBy?.keys?.forEach { keyGroupBy->
            val quantity= arrayListOf<String>()
            val skuGoogle= arrayListOf<String>()
            val id= arrayListOf<String>()
            val priceBalance= arrayListOf<String>()
            val priceMoney= arrayListOf<String>()
            groupBy[keyGroupBy]?.forEach {
                it.quantity?.let { quantity.add(it.toNumberFormat()) }
                it.skuGooglePlay?.let { skuGoogle.add(it) }
                it.id?.let { id.add(it) }
                it.britocoinsPrice?.let { priceBalance.add(it.toNumberFormat()) }
                // The price is inserted into the balance_currency_format string resource, and
                // validateToggle is then applied to the result.
                it.price?.let { priceMoney.add(Utils.getString(R.string.balance_currency_format,it.toNumberFormat()).validateToggle()) }
            }
            // priceMoney is passed as null, not as an empty list, when no row in the category had
            // a price.
            products.add(Product(getProductType(keyGroupBy),quantity,skuGoogle,id,priceBalance,priceMoney.ifEmpty {
                null
            }))
        }
        return products
    }

    /**
     * Maps a category string to its ProductType by comparing it with each enum's value. Any other
     * string, including a new category, falls back to BRITO_COIN.
     */
    private fun getProductType(value: String): ProductType {
        return when (value) {
            ProductType.BRITO_HELP.value -> ProductType.BRITO_HELP
            ProductType.VIP_TICKET.value -> ProductType.VIP_TICKET
            ProductType.BALANCE.value -> ProductType.BALANCE
            else -> ProductType.BRITO_COIN
        }
    }


    /**
     * Returns the cached config unless nothing is cached or a refresh is requested. The server
     * result is cached only when it carries data, so a failed refresh leaves the earlier cache in
     * place.
     */
    override suspend fun getHomeConfig(updateFromServer: Boolean): NetworkResource<HomeConfigResponse> {
        try {
            if(PreferencesUtils.homeConfig != null && !updateFromServer){
                return  NetworkResource.success(PreferencesUtils.homeConfig)
            }else{
                val response = getHomeConfigFromServer()
                if(response.data != null ){
                    PreferencesUtils.homeConfig = response.data
                }
                return response
            }


        } catch (e: Exception) {
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_HOME_CONFIG)
            )
        }
    }

    private suspend fun getHomeConfigFromServer(): NetworkResource<HomeConfigResponse> {
        try {
            val data = functions
                .getHttpsCallable("getHomeConfig")
                .call()
                .await()
                .data as Map<String, Any>
            // The JSON string is built before the error check, so a reply that carries an error is
            // converted but never parsed.
            val response = JSONObject(data).toString()
            if((data["error"] as Map<*, *>?).orEmpty().isNotEmpty()){
                val errorResponse = MainErrorResponse.parseError(data["error"] as Map<*, *>)
                return NetworkResource.error(errorResponse)
            }
            val getHomeConfig: HomeConfigResponse =
                Gson().fromJson(response, object : TypeToken<HomeConfigResponse>() {}.type)
            return NetworkResource.success(getHomeConfig)
        } catch (e: Exception) {
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_HOME_CONFIG)
            )
        }
    }

    /**
     * Sends userId together with the strategy's value, or null when no strategy is given. Entries
     * without a url are skipped, and the order of the remaining URLs follows the reply.
     */
    override suspend fun retrieveDownloadableLinks(
        userId: String,
        strategy: VideoStrategy?
    ): NetworkResource<List<String>> {
        try {
            val data = mapOf(
                "userId" to userId,
                "strategy" to strategy?.value
            )
            val response = functions
                .getHttpsCallable("prodRetrieveDownloadableAdsFromCurrentMainModeGame")
                .call(data)
                .await()
                .data as Map<String, Any>

            val dataJson: String = JSONObject(response).toString()

            if((response["error"] as Map<*, *>?).orEmpty().isNotEmpty()){
                val errorResponse = MainErrorResponse.parseError(response["error"] as Map<*, *>)
                return NetworkResource.error(errorResponse)
            }

            val allUrl = arrayListOf<String>()
            val downloadableContent: DownloadableContent =
                Gson().fromJson(dataJson, object : TypeToken<DownloadableContent>() {}.type)

            downloadableContent.downloadableContent?.forEach {
                it.url?.let {
                    // Strip escaping backslashes left in the returned URLs
                    allUrl.add(it.replace("\\", ""))
                }
            }
            return NetworkResource.success(allUrl)

        } catch (e: Exception) {
            // Failures here are reported with ERROR_GETTING_HOME_CONFIG, the same cause that the
            // home config calls use.
            return NetworkResource.error(
                MainErrorResponse.parseError(ErrorCause.ERROR_GETTING_HOME_CONFIG)
            )
        }
    }

    /**
     * The 15-second minimum interval lets fetchAndActivate go back to the server once 15 seconds
     * have passed since the last fetch. On success, the copy just written to PreferencesUtils is
     * returned.
     */
    override suspend fun updateRemoteConfig(): NetworkResource<AppRemoteConfigData> {
        return try {
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = 15L
            })
            remoteConfig.fetchAndActivate().await()
            storeRemoteConfigIntoLocal()
            NetworkResource.success(PreferencesUtils.remoteConfig)
        } catch (e: Exception) {
            NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    /**
     * Reads the activated values into a new AppRemoteConfigData and replaces the whole stored
     * object, so fields are never merged with an older copy.
     */
    private fun storeRemoteConfigIntoLocal() {
        val remoteConfigData = AppRemoteConfigData()
        remoteConfigData.androidMinVersion = remoteConfig.getString("androidMinVersion")
        remoteConfigData.adBackgroundScreen = remoteConfig.getString("adBackgroundScreen")
        remoteConfigData.androidMagicToggle = isToggleOn(remoteConfig.getString("androidMagicToggle"))
        remoteConfigData.titleHomeLoading = remoteConfig.getString("titleHomeLoading")
        remoteConfigData.tPagaEnabled = remoteConfig.getBoolean("featureflag_withdrawal_tpaga")
        remoteConfigData.experimentRewardedAds = remoteConfig.getString("experiment_rewarded_ads")

        // Kotlin's toBoolean is true only for "true", ignoring case; any other text gives false.
        remoteConfigData.prodIsHomeCustomBannerVisible = remoteConfig.getString("prodIsHomeCustomBannerVisible").toBoolean()
        // Turns literal backslash-n sequences in the remote text into real line breaks, with a
        // space on each side.
        remoteConfigData.prodHomeCustomBannerTitle = remoteConfig.getString("prodHomeCustomBannerTitle").replace("\\n", " \n ")
        remoteConfigData.prodHomeCustomBannerDescription = remoteConfig.getString(
            "prodHomeCustomBannerDescription").replace("\\n", " \n ")

        remoteConfigData.prodUserGeneratedQuestionSpecialPrize = remoteConfig
            .getString("prodUserGeneratedQuestionSpecialPrize")
            .replace("\\n", " \n ")

        PreferencesUtils.remoteConfig = remoteConfigData
    }

    // The toggle is on when the remote value matches this app version
    private fun isToggleOn(toggle: String?): Boolean = toggle?.let { it == "2.25.0" } ?: false

    /**
     * Reads only the stored copy and never fetches, so values stay as updateRemoteConfig last
     * saved them.
     */
    override fun getLocalRemoteConfig(): AppRemoteConfigData {
        return PreferencesUtils.remoteConfig
    }

    /**
     * Picks the rewarded ad variant from the stored experiment string; an unknown or unset value
     * falls back to ADMOB.
     */
    override fun getExperimentVariant(): RewardedAdExperiment {
        return when (getLocalRemoteConfig().experimentRewardedAds) {
            RewardedAdExperiment.ADMOB.value -> RewardedAdExperiment.ADMOB
            RewardedAdExperiment.POLLFISH.value -> RewardedAdExperiment.POLLFISH
            else -> RewardedAdExperiment.ADMOB
        }
    }

}
