/*
 * Email and password to validate; an empty field is marked mandatory.
 */
package com.selvetia.android.ui.login.data

data class LoginData(
    val email: String,
    val password: String
)
