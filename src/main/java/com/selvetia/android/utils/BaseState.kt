/*
 * Empty open class that other classes can extend as a common supertype.
 */
package com.selvetia.android.utils

open class BaseState {

}
