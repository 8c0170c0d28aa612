/*
 * Calls a named Firebase callable function, retries failures after a randomized delay, and returns
 * the last response whether or not it succeeded.
 */
package com.selvetia.android.core

import android.util.Log
import com.google.firebase.functions.FirebaseFunctions
import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

const val REQUEST_DELAY = 1000L
/**
 * Counts retries after the first attempt, so 2 means at most 3 calls.
 */
const val RETRY_NUMBER = 2 //increase to allow more requests

open class BaseRepositoryImpl {

    private var functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    suspend fun fireBaseFunctionRequest(
        functionName: String,
        data: Map<String, Any?>? = null
    ): BasicFirebaseFunctionResponse {
        var downloadResponse = retryFireBaseFunctionRequest(functionName, data)
        for (i in 0 until RETRY_NUMBER) {
            if (downloadResponse?.task?.isSuccessful == true) {
                break
            }
            Log.e(this::class.java.simpleName, "fireBaseFunctionRequest: functionName $functionName", downloadResponse?.task?.exception)
            // The delay is random in 1000..2000 ms before the first retry and 1500..2500 ms before
            // later ones.
            delay(
                ((if(i == 0) REQUEST_DELAY else REQUEST_DELAY + 500L)
                        .. (if(i == 0) REQUEST_DELAY + 1000L else REQUEST_DELAY + 1500L)).random()
            )
            downloadResponse = retryFireBaseFunctionRequest(functionName, data)
        }
        return downloadResponse!!
    }

    private suspend fun retryFireBaseFunctionRequest(functionName: String, data: Map<String, Any?>?): BasicFirebaseFunctionResponse? {
        var downloadResponse: BasicFirebaseFunctionResponse? = null
        // continueWith runs on success and on failure, so a failed call comes back wrapped in the
        // response instead of being thrown by await.
        functions.getHttpsCallable(functionName).call(data).continueWith {
            downloadResponse = BasicFirebaseFunctionResponse(it, functionName)
        }.await()
        return downloadResponse
    }
}
