/*
 * Extension form of Optional.toOptional that can be called on any value, nullable or not.
 */
@file:JvmName("OptionalKt")

package com.selvetia.android.utils

fun <T> T.toOptional(): Optional<T> {
    return this?.let { Some(it) } ?: None
}
