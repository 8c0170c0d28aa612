/*
 * Profile screen events with the same shape as the password ones: message, error, and keyboard
 * hide.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseNews

sealed class ProfileNews : BaseNews() {
    data class ShowMessageNews(val message: String) : ProfileNews()

    data class ShowErrorNews(val errorMessage: String) : ProfileNews()

    object HideKeyBoardNews : ProfileNews()
}
