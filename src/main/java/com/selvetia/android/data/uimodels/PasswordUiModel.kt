/*
 * Password screen state has no fields, so one shared object serves.
 */
package com.selvetia.android.data.uimodels

import com.selvetia.android.utils.BaseState

object PasswordUiModel : BaseState()
