/*
 * Login screen state: null errors mean valid; defaults give an idle form.
 */
package com.selvetia.android.ui.login.data

import com.selvetia.android.utils.BaseState

data class LoginUIModel(
    val emailError: String? = null,
    val passwordError: String? = null,
    val isLoadingVisible: Boolean = false
) : BaseState()
