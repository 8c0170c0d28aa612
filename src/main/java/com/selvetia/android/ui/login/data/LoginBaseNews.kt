/*
 * Login screen events: open home, open registration, or show an error message.
 */
package com.selvetia.android.ui.login.data

import com.selvetia.android.utils.BaseNews

sealed class LoginBaseNews : BaseNews() {
    object OpenHomeNews : LoginBaseNews()
    object OpenRegisterNews : LoginBaseNews()
    data class LoginErrorNews(val errorMessage: String) : LoginBaseNews()
}
