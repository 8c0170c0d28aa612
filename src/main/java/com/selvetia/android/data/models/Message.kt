/*
 * Pairs a recipient string with separate data and notification payloads.
 */
package com.selvetia.android.data.models

data class Message(
    val to: String,
    val data: Data,
    val notification: Data,
)
