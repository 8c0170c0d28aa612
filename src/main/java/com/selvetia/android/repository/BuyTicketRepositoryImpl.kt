/*
 * Handles VIP tickets, saved card-holder details, card payment status and purchases by calling
 * Firebase callable functions by name and awaiting each result. Most calls send the signed-in
 * user's uid, or an empty string when nobody is signed in, together with FIREBASE_FUNC_VERSION.
 * Each result in `response.data` is cast to a map. A non-empty "error" entry becomes
 * `NetworkResource.error` through `MainErrorResponse.parseError`; otherwise the method returns
 * `true` or decodes the map with Gson. Purchases paid with balance, Britocoins or Google Play
 * share `processPayment`, which calls "prodPurchaseProduct". A card ticket purchase calls the same
 * function itself, because it needs the decoded reply, and that reply is what
 * `verifyPaymentWenJoy` later polls with.
 */
package com.selvetia.android.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.FIREBASE_FUNC_VERSION
import com.selvetia.android.R
import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.BritoHelpModel
import com.selvetia.android.data.models.ErrorWantToPlay
import com.selvetia.android.data.models.ProductRemote
import com.selvetia.android.data.models.ResponseGetProducts
import com.selvetia.android.data.models.ResponseWantToPlay
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.data.models.WenJoyData
import com.selvetia.android.data.models.WenJoyPaymentData
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class BuyTicketRepositoryImpl : BuyTicketRepository {

    /**
     * One default Functions instance shared by every call in this repository.
     */
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    /**
     * Asks "prodGetProductList" for the "vip-ticket" category and turns only the first returned
     * product into a `VipTicketModel`.
     */
    override suspend fun getCurrentVIPTicket(): NetworkResource<VipTicketModel> {
        try {
            val mapTicket = mapOf("category" to "vip-ticket")
            val response = functions.getHttpsCallable("prodGetProductList").call(mapTicket).await()
            // The inner catch covers failures in casting or decoding the reply. The outer catch
            // covers failures of the call itself. Both return an error resource, so this method
            // never throws.
            try {
                // Generic types are erased, so this cast only checks that `data` is a Map. A null
                // or non-map reply throws here and is caught below.
                val map = response.data as Map<String, Map<String, Any>>
                if (map["error"]?.isNotEmpty() == true) {
                    val error = map["error"]
                    return NetworkResource.error(
                        MainErrorResponse.parseError((error as Map<String, *>?)!!)
                    )
                }

                // Turns the whole reply map back into JSON text so Gson can bind it to
                // `ResponseGetProducts`.
                val item = JSONObject(map).toString()

                val ticket = Gson()
                    .fromJson<ResponseGetProducts>(item, object : TypeToken<ResponseGetProducts>() {}.type)

                // A null `products` list passes null on, which gives an all-default ticket. An
                // empty list makes `first()` throw `NoSuchElementException`, which the inner catch
                // turns into an error.
                return NetworkResource.success(mapResponseTicket(ticket.products?.first()))
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }
        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }

    }

    /**
     * A null product gives price 0.0, Britocoin price 0.0, quantity 0 and empty strings for every
     * id field.
     */
    private fun mapResponseTicket(products: ProductRemote?) = VipTicketModel(
        price = products?.price?.toDouble() ?: 0.0,
        britoCoinPrice = products?.britocoinsPrice?.toDouble() ?: 0.0,
        id = products?.id.orEmpty(),
        category = products?.category.orEmpty(),
        quantity = products?.quantity ?: 0,
        itemId = products?.itemId.orEmpty()
    )

    /**
     * Unlike the other methods, this one returns `ResponseWantToPlay` instead of a
     * `NetworkResource`. Every exception becomes `success = false` with the localized "unexpected
     * error" text.
     */
    override suspend fun redeemVIPTicketForCurrentVIPMode(): ResponseWantToPlay {
        return try {

            val map = getUserMap()

            val response = functions.getHttpsCallable("redeemVIPTicketForCurrentVIPMode").call(map).await()

            val map2 = response.data as Map<String, Map<String, Any>>

            val stringResPose = JSONObject(map2).toString()

            if (map2["error"]?.isNotEmpty() == true) {

                // On an error, the whole reply is serialized again with Gson and decoded, so the
                // server's own error fields fill the returned object.
                Gson().fromJson<ResponseWantToPlay>(Gson().toJson(response.data), object : TypeToken<ResponseWantToPlay>() {}.type)

            } else {
                // With no error entry, the reply body is not read at all.
                ResponseWantToPlay(true, null, null)
            }
        } catch (e: Exception) {
            ResponseWantToPlay(false, ErrorWantToPlay(Utils.getString(R.string.error_unexpected)), null)
        }
    }

    /**
     * The base argument map for calls that only need to identify the user.
     */
    private fun getUserMap(): Map<String, Any> {
        return mapOf(
            "userId" to (FirebaseAuth.getInstance().currentUser?.uid ?: ""),
            "version" to FIREBASE_FUNC_VERSION
        )
    }

    /**
     * Sends the card-holder fields from `getWenjoyMap` to "saveWenjoyPayloadForUser". Success
     * carries only `true`; the reply body is not read.
     */
    override suspend fun saveCardPayloadForUser(data: WenJoyData): NetworkResource<Boolean> {
        try {
            val map = getWenjoyMap(data)

            val response = functions.getHttpsCallable("saveWenjoyPayloadForUser").call(map).await()

            try {
                val map2 = response.data as Map<String, Map<String, Any>>
                return if (map2["error"]?.isNotEmpty() == true) {

                    val error = map2["error"]
                    NetworkResource.error(
                        MainErrorResponse.parseError((error as Map<String, *>?)!!)
                    )
                } else {
                    NetworkResource.success(true)
                }
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }
        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    private fun getWenjoyMap(data: WenJoyData) = mapOf(
        "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
        "version" to FIREBASE_FUNC_VERSION,
        "firstName" to data.firstName,
        "lastName" to data.lastName,
        "cellphone" to data.cellphone,
        "documentType" to data.documentType,
        "document" to data.document
    )

    /**
     * Reads the user's saved card-holder details from the reply's "data" entry.
     */
    override suspend fun getCardPayloadUser(): NetworkResource<WenJoyData> {
        try {

            val map = getUserMap()

            val response = functions.getHttpsCallable("getWenjoyPayloadForUser").call(map).await()

            try {
                val map2 = response.data as Map<String, Map<String, Any>>
                if (map2["error"]?.isNotEmpty() == true) {
                    val error = map2["error"]

                    return NetworkResource.error(
                        MainErrorResponse.parseError(error as Map<String, *>)
                    )
                } else {
                    // If "data" is missing, this cast to a non-null map throws, and the inner
                    // catch returns an error.
                    val dataResPose = map2["data"] as Map<String, Any>

                    val stringRes = JSONObject(dataResPose).toString()

                    val result = Gson().fromJson<WenJoyData>(stringRes, object : TypeToken<WenJoyData>() {}.type)

                    return NetworkResource.success(result)
                }
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }

        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    /**
     * Looks up a card payment's state on "getWebookState" by its webhook id, which
     * `buyTicketWithCard` returned earlier.
     */
    override suspend fun verifyPaymentWenJoy(data: WenJoyPaymentData): NetworkResource<WenJoyState> {
        try {
            val map = getWenjoyPaymentMap(data)

            val response = functions.getHttpsCallable("getWebookState").call(map).await()

            try {
                // "state" is read from the top level of the reply. Because of erasure, the map's
                // value type does not stop it being read as a String.
                val map2 = response.data as Map<String, Map<String, Any>>
                return if (map2["error"]?.isNotEmpty() == true) {

                    val error = map2["error"]

                    NetworkResource.error(
                        MainErrorResponse.parseError(error as Map<String, *>)
                    )
                } else {
                    // Unknown or missing states are treated as rejected
                    val state = when (map2["state"] as? String) {
                        WenJoyState.PURCHASE_STARTED.value -> {
                            WenJoyState.PURCHASE_STARTED
                        }
                        WenJoyState.PURCHASE_PAYMENT.value -> {
                            WenJoyState.PURCHASE_PAYMENT
                        }
                        WenJoyState.PURCHASE_REJECTED.value -> {
                            WenJoyState.PURCHASE_REJECTED
                        }
                        WenJoyState.PURCHASE_FINISHED.value -> {
                            WenJoyState.PURCHASE_FINISHED
                        }
                        else -> {
                            WenJoyState.PURCHASE_REJECTED
                        }
                    }
                    NetworkResource.success(state)
                }
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }
        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    /**
     * Carries the same user and version entries as the other maps, plus the webhook id to look up.
     */
    private fun getWenjoyPaymentMap(data: WenJoyPaymentData) = mapOf(
        "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
        "version" to FIREBASE_FUNC_VERSION,
        "webhook_id" to data.webhookId
    )


    /**
     * Pays for a VIP ticket from the account balance through the shared purchase call.
     */
    override suspend fun buyTicketWithBalance(data: VipTicketModel?): NetworkResource<Boolean> {
        val map = getVipModelMap(data)

        return processPayment(map)
    }

    /**
     * A null model sends an empty product id and quantity 1. A model built by `mapResponseTicket`
     * from a missing product has quantity 0, and that 0 is sent as is, because only null falls
     * back to 1.
     */
    private fun getVipModelMap(data: VipTicketModel?) = mapOf(
        "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
        "productId" to (data?.id).orEmpty(),
        "paymentMethod" to "balance",
        "version" to FIREBASE_FUNC_VERSION,
        "quantity" to (data?.quantity ?: 1)
    )

    /**
     * Pays for a Brito help from the balance. Unlike the ticket map, this one also sends the price
     * and the currency code.
     */
    override suspend fun buyBritoHelpsWithBalance(item: BritoHelpModel): NetworkResource<Boolean> {
        val map = getBritoHelpMap(item)
        return processPayment(map)
    }

    private fun getBritoHelpMap(item: BritoHelpModel) = mapOf(
        "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
        "productId" to item.id,
        "paymentMethod" to "balance",
        "price" to item.priceWithOutSign,
        "currency_code" to item.currency,
        "version" to FIREBASE_FUNC_VERSION,
        "quantity" to item.quantity
    )

    /**
     * Starts a card purchase. Success decodes the whole reply into `WenJoyPaymentData`, whose
     * `webhookId` `verifyPaymentWenJoy` needs afterwards.
     */
    override suspend fun buyTicketWithCard(
        data: WenJoyData,
        vipTicketModel: VipTicketModel?
    ): NetworkResource<WenJoyPaymentData> {
        try {
            val map = getBuyTicketCardMap(data, vipTicketModel)
            val response =
                functions.getHttpsCallable("prodPurchaseProduct")
                    .call(map).await()

            try {
                val map2 = response.data as Map<String, Map<String, Any>>
                if (map2["error"]?.isNotEmpty() == true) {
                    val error = map2["error"]

                    return NetworkResource.error(
                        MainErrorResponse.parseError(error as Map<String, *>)
                    )
                } else {
                    // The whole reply map, not a nested entry, is what gets bound to
                    // `WenJoyPaymentData`.
                    val item = JSONObject(map2).toString()

                    val result = Gson().fromJson<WenJoyPaymentData>(
                        item,
                        object : TypeToken<WenJoyPaymentData>() {}.type
                    )

                    return NetworkResource.success(result)
                }
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }
        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }

    /**
     * Builds its map inline and sends it through the shared purchase call with the "britocoins"
     * method.
     */
    override suspend fun buyWithBritocoins(
        productId: String,
        quantity: Int
    ): NetworkResource<Boolean> {
        val map = mapOf(
            "productId" to productId,
            "paymentMethod" to "britocoins",
            "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
            "quantity" to quantity
        )
        return processPayment(map)
    }

    /**
     * The return type allows null values because "quantity" is null when no ticket model is given.
     * The card-holder fields are nested under "payload".
     */
    private fun getBuyTicketCardMap(data: WenJoyData, vipTicketModel: VipTicketModel?): Map<String, Any?> {
        return mapOf(
            "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
            "productId" to (vipTicketModel?.id).orEmpty(),
            "paymentMethod" to "wenjoy",
            "payload" to mapOf(
                "firstName" to data.firstName,
                "lastName" to data.lastName,
                "cellphone" to data.cellphone,
                "documentType" to data.documentType,
                "document" to data.document
            ),
            "version" to FIREBASE_FUNC_VERSION,
            "quantity" to vipTicketModel?.quantity
        )
    }

    override suspend fun buyBritoHelpsWithCard(
        purchaseToken: String,
        item: BritoHelpModel
    ): NetworkResource<Boolean> {
        val map = getBuyBritoHelpMap(purchaseToken, item)

        return processPayment(map)
    }

    /**
     * For Google Play, the purchase token and the item's sku go in a nested "payload" map, and no
     * quantity entry is sent.
     */
    private fun getBuyBritoHelpMap(
        purchaseToken: String,
        item: BritoHelpModel
    ) = mapOf(
        "userId" to (FirebaseAuth.getInstance().currentUser?.uid).orEmpty(),
        "productId" to item.id,
        "paymentMethod" to "google-play",
        "price" to item.priceWithOutSign,
        "currency_code" to item.currency,
        "payload" to mapOf(
            "purchaseToken" to purchaseToken,
            "sku-googleplay" to item.sku
        ),
        "version" to FIREBASE_FUNC_VERSION
    )

    /**
     * Every purchase that needs only a yes or no goes through here to "prodPurchaseProduct". A
     * null map is passed to the call as given.
     */
    private suspend fun processPayment(data: Map<String, Any?>?): NetworkResource<Boolean> {
        try {

            val response = functions.getHttpsCallable("prodPurchaseProduct").call(data).await()

            try {
                val map = response.data as Map<String, Map<String, Any>>
                // Success is signalled only by the absence or emptiness of "error". The rest of
                // the reply is ignored.
                return if (map["error"]?.isNotEmpty() == true) {

                    val error = map["error"]

                    NetworkResource.error(
                        MainErrorResponse.parseError(error as Map<String, *>)
                    )
                } else {
                    NetworkResource.success(true)
                }
            } catch (e: Exception) {
                return NetworkResource.error(MainErrorResponse.parseError(e))
            }
        } catch (e: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(e))
        }
    }
}
