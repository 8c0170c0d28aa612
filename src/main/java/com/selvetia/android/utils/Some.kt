/*
 * Holds a non-null value as the present case of Optional.
 */
package com.selvetia.android.utils

data class Some<T : Any>(val value: T) : Optional<T>() {
    override fun toString(): String {
        return "Some($value)"
    }

    override fun toNullable(): T {
        return value
    }
}
