/*
 * Implements each Callback hook as a no-op, so subclasses override only the hooks they need.
 */
package com.selvetia.android.utils

abstract class CallbackAdapter<T> : Callback<T> {
    override fun onSuccess(response: T?) {}
    override fun onFailure() {}
    override fun onComplete(successfully: Boolean) {}
}
