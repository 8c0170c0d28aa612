/*
 * Sealed set of register screen events: opening home, or showing an error message.
 */
package com.selvetia.android.ui.register.data

import com.selvetia.android.utils.BaseNews

sealed class RegisterNews : BaseNews() {

    object RegisterNewsOpenHome : RegisterNews()
    data class ShowErrorNews(val errorMessage: String) : RegisterNews()

}
