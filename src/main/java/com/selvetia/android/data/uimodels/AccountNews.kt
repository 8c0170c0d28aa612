/*
 * One-off account events, each carrying either a message or an error text.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseNews

sealed class AccountNews : BaseNews() {
    data class ShowMessageNews(val message: String) : AccountNews()

    data class ShowErrorNews(val errorMessage: String) : AccountNews()
}
