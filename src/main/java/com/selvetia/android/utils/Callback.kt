/*
 * Generic callback with separate hooks for a possibly null result, a failure, and completion with
 * its outcome.
 */
package com.selvetia.android.utils

interface Callback<T> {
    fun onComplete(successfully: Boolean)
    fun onSuccess(response: T?)
    fun onFailure()
}
