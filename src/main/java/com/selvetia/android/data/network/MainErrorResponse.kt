/*
 * Turns one of three inputs into a user-facing error message: a known ErrorCause, a JSON error
 * map, or a thrown exception. Each overload logs its input and wraps a single string.
 */
package com.selvetia.android.data.network

import android.util.Log
import com.selvetia.android.R
import com.selvetia.android.utils.Utils

class MainErrorResponse(val message: String): BaseErrorResponse {
    companion object {
        fun parseError(error: ErrorCause): MainErrorResponse {
            Log.d("testing", "error cause: $error")
            // The when is exhaustive over ErrorCause, so a new enum value needs a branch here;
            // home config uses the generic error text.
            val message = when(error) {
                ErrorCause.ERROR_WITHDRAW -> Utils.getString(R.string.withdraw_error)
                ErrorCause.ERROR_GETTING_BALANCE -> Utils.getString(R.string.balance_error)
                ErrorCause.ERROR_GETTING_DATA_FROM_ROULETTE -> Utils.getString(R.string.roulette_error)
                ErrorCause.ERROR_GETTING_DATA_ITEMS_FROM_ROULETTE -> Utils.getString(R.string.error_roulette_items)
                ErrorCause.ERROR_GETTING_HOME_CONFIG -> Utils.getString(R.string.error_occurred)
            }
            return MainErrorResponse(message)
        }

        fun parseError(errorJson:  Map<*, *>?): MainErrorResponse {
            // Starts from the unexpected-error text and keeps it when the map is null.
            var message = Utils.getString(R.string.error_unexpected)
            if (errorJson != null) {
                 message = errorJson[ "description" ] as String
            }
            Log.d("testing", "error json: $message")
            return MainErrorResponse(message)
        }

        fun parseError(exception: Exception): MainErrorResponse {
            Log.d("testing", "error request: $exception")
            // The exception's own text is only logged; the returned message is always the generic
            // unexpected-error string.
            val message = Utils.getString(R.string.error_unexpected)
            return MainErrorResponse(message)
        }
    }
}
