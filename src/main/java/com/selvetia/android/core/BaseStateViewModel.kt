/*
 * Fixes BaseViewModel's news type to BaseNews, leaving only the state type to subclasses.
 */
package com.selvetia.android.core

import com.selvetia.android.utils.BaseNews
import com.selvetia.android.utils.BaseState

open class BaseStateViewModel<T : BaseState> : BaseViewModel<T, BaseNews>()
