/*
 * Wraps a single nullable message_id string, keeping the snake_case name as the field name.
 */
package com.selvetia.android.data.models

data class PushResponse (
    val message_id: String?,
)
