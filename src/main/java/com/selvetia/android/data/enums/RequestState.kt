/*
 * Tracks request progress as loading, success or error, with a mutable data slot.
 */
package com.selvetia.android.data.enums

/**
 * Each constant is one shared instance, so data set on it is seen everywhere.
 */
enum class RequestState(var data: Any? = null) {
    LOADING,
    SUCCESS,
    ERROR
}
