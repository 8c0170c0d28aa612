/*
 * Account screen state; title defaults to the constructor's name, and copy(name = ...) keeps the
 * old title.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseState

data class AccountUiModel(
    val name: String = "",
    val pictureUrl: String = "",
    val loading: Boolean = false,
    val title: String = name,
) : BaseState()
