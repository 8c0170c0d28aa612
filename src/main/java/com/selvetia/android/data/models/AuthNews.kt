/*
 * Closed set of auth events: three payload-free navigation targets and one error carrying its
 * message text.
 */
package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseNews

sealed class AuthNews : BaseNews() {
    object OpenLoginNews : AuthNews()
    object OpenRegisterNews : AuthNews()
    object OpenHomeNews : AuthNews()
    data class ShowErrorNews(val errorMessage: String) : AuthNews()
}
