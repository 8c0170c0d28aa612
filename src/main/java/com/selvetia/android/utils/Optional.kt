/*
 * Sealed holder that is either Some or None; toOptional wraps a nullable value and maps null to
 * None.
 */
package com.selvetia.android.utils

import kotlin.jvm.JvmStatic

sealed class Optional<out T> {
    abstract operator fun component1(): T

    abstract fun toNullable(): T?

    companion object {
        @JvmStatic
        fun <T> toOptional(value: T?): Optional<T> {
            return value?.let { Some(it) } ?: None
        }
    }
}
