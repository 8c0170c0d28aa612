/*
 * Password screen events: a message or error text, plus a keyboard-hide signal with no data.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseNews

sealed class PasswordNews : BaseNews() {
    data class ShowMessageNews(val message: String) : PasswordNews()

    data class ShowErrorNews(val errorMessage: String) : PasswordNews()

    /**
     * One shared instance, so any two emissions compare equal.
     */
    object HideKeyBoardNews : PasswordNews()
}
