/*
 * State carrying only a loading flag, compared by value as a data class.
 */
package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseState

data class AuthUiModel(val loading: Boolean) : BaseState()
