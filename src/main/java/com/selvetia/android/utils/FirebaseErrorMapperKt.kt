/*
 * Turns any Throwable into a plain Exception whose message is a user-facing string taken from the
 * app's resources.
 */
@file:JvmName("FirebaseErrorMapperKt")

package com.selvetia.android.utils

import com.facebook.FacebookException
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication

fun Throwable.mapError(): Exception {
    // Cases are checked in order: network, invalid credentials, user not found. Facebook errors
    // and any unmatched type get the generic error text. An ApiException keeps its own message,
    // which may be null.
    return Exception(when (this) {
        is FirebaseNetworkException -> SelvetiaApplication.instance.getString(R.string.error_network_connection)
        is FirebaseAuthInvalidCredentialsException -> SelvetiaApplication.instance.getString(R.string.error_invalid_credentials)
        is FirebaseAuthInvalidUserException -> SelvetiaApplication.instance.getString(R.string.error_user_not_found)
        is FacebookException -> SelvetiaApplication.instance.getString(R.string.error_occurred)
        is ApiException -> this.message
        else -> SelvetiaApplication.instance.getString(R.string.error_occurred)
    })
}
