/*
 * Serves withdrawal data by calling Firebase callable functions and awaiting their tasks.
 * Confirmation is delegated to the inherited fireBaseFunctionRequest with a userId payload. Both
 * list calls follow the same path. They read the callable's data as a map and return an error
 * resource when that map holds a non-empty "error" entry. Otherwise they convert the map to JSON
 * and parse it with Gson into a list wrapped in a success resource.
 */
package com.selvetia.android.repository.accountBalance

import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvetia.android.core.BaseRepositoryImpl
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.data.models.SupportedBanksResponse
import com.selvetia.android.data.models.WithdrawHistory
import com.selvetia.android.data.network.MainErrorResponse
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.ui.balance.WithdrawRecord
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class AccountBalanceRepositoryImpl : BaseRepositoryImpl(), AccountBalanceRepository {
    /**
     * A single Functions instance is shared by both callable requests in this class.
     */
    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    override suspend fun setWithdrawPendingDone(userId: String): BasicFirebaseFunctionResponse =
        fireBaseFunctionRequest("requestConfirmWithdraw", getUserIdMap(userId))

    override suspend fun supportWithdrawBalance(): NetworkResource<List<SupportedBank>> {
        val banks = ArrayList<SupportedBank>()

        try {
            val firebaseFunction =
                functions.getHttpsCallable("getSelvetiaSupportedWithdrawalBanks")
                    .call().await()

            // The unchecked cast throws on null data or a non-map payload. The catch below turns
            // that failure into an error resource.
            @Suppress("UNCHECKED_CAST")
            val result = firebaseFunction?.data as Map<String, Map<String, Any>>

            // An absent or empty "error" map counts as success. Only a non-empty one is reported
            // as a failure.
            val resultError = result["error"] as Map<String, Any?>?

            if (resultError != null && resultError.isNotEmpty()) {
                return NetworkResource.error(MainErrorResponse.parseError(result["error"] as Map<String, Any>))
            }

            // org.json turns the nested maps into a JSON string, so Gson can then bind it to the
            // response model.
            val resultObject = JSONObject(result).toString()

            // An anonymous TypeToken subclass keeps the generic type at runtime for Gson.
            val type = object : TypeToken<SupportedBanksResponse?>() {}.type
            val parsedMap: SupportedBanksResponse = Gson().fromJson(resultObject, type)
            banks.addAll(parsedMap.banks)
            return NetworkResource.success(banks)
        } catch (ex: Exception) {
            // Failures from the call, the casts or the parsing all end here as an error resource.
            return NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }

    /**
     * Builds the single-entry payload {"userId": userId} that the confirmation and history calls
     * send.
     */
    private fun getUserIdMap(userId: String): Map<String, String> = mapOf("userId" to userId)
    override suspend fun getHistoryWithdrawalsByUser(userId: String): NetworkResource<List<WithdrawRecord>> {
        val withdrawRecords = ArrayList<WithdrawRecord>()

        try {
            val firebaseFunction = functions.getHttpsCallable("getHistoryWithdrawalsByUser")
                .call(getUserIdMap(userId)).await()

            @Suppress("UNCHECKED_CAST")
            val result = firebaseFunction?.data as Map<String, Map<String, Any>>
            val resultObject = JSONObject(result).toString()

            val resultError = result["error"] as Map<String, Any?>?

            if (resultError != null && resultError.isNotEmpty()) {
                return NetworkResource.error(MainErrorResponse.parseError(result["error"] as Map<String, Any>))
            }

            // Parses into WithdrawHistory, whose historyWithdrawals list becomes the returned
            // records.
            val type = object : TypeToken<WithdrawHistory>() {}.type
            val parsedMap: WithdrawHistory = Gson().fromJson(resultObject, type)
            withdrawRecords.addAll(parsedMap.historyWithdrawals)
            return NetworkResource.success(withdrawRecords)
        } catch (ex: Exception) {
            return NetworkResource.error(MainErrorResponse.parseError(ex))
        }
    }
}
