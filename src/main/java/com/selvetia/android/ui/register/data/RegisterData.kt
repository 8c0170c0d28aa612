/*
 * Immutable registration form input; every field defaults to an empty string or false, so
 * RegisterData() gives a blank form.
 */
package com.selvetia.android.ui.register.data

data class RegisterData(
        val userName: String = "",
        val email: String = "",
        val password: String = "",
        val birthDate: String = "",
        val gender: String = "",
        val pictureUrl: String = "",
        val isTermsAndConditionsAccepted: Boolean = false,
        val imAdult: Boolean = false
)
