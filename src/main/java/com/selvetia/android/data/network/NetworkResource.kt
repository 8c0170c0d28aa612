/*
 * Wraps a request result as a status plus optional data and error; the success and error factories
 * set the status that isSuccessful checks.
 */
package com.selvetia.android.data.network

data class NetworkResource<out T>(
    val status: Status,
    val data: T? = null,
    val error: MainErrorResponse? = null) {
    val isSuccessful: Boolean
        get() = status == Status.SUCCESS

    companion object {
        fun <T> success(data: T?): NetworkResource<T> {
            return NetworkResource(Status.SUCCESS, data)
        }

        fun <T> error(e: MainErrorResponse?, data: T? = null): NetworkResource<T> {
            return NetworkResource(Status.ERROR, data, e)
        }

    }
}
