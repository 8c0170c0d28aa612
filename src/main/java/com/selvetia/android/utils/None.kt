/*
 * Empty case of Optional: toNullable returns null and destructuring through component1 throws.
 */
package com.selvetia.android.utils

object None : Optional<Nothing>() {
    override fun component1(): Nothing {
        throw Exception("No value")
    }

    override fun toNullable(): Nothing? {
        return null
    }

    override fun toString(): String {
        return "None"
    }
}
