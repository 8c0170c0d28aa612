/*
 * Names the failing operations that map to user-facing messages.
 */
package com.selvetia.android.data.network

enum class ErrorCause {
    ERROR_WITHDRAW,
    ERROR_GETTING_DATA_FROM_ROULETTE,
    ERROR_GETTING_DATA_ITEMS_FROM_ROULETTE,
    ERROR_GETTING_BALANCE,
    ERROR_GETTING_HOME_CONFIG
}
