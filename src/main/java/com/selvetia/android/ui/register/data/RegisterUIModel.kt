/*
 * Register screen state as a BaseState, holding per-field error texts, an optional prefilled
 * email, edit flags and a loading flag; the defaults give null errors, editable email and
 * password, and no loading.
 */
package com.selvetia.android.ui.register.data

import com.selvetia.android.utils.BaseState

data class RegisterUIModel(
        val userNameError: String? = null,
        val emailError: String? = null,
        val passwordError: String? = null,
        val birthDateError: String? = null,
        val emailPreFilled: String? = null,

        val emailEnabled: Boolean = true,
        val passwordEnabled: Boolean = true,

        val loading: Boolean = false
) : BaseState()
