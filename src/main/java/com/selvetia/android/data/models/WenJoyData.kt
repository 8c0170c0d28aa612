/*
 * Holds a person's name, cellphone, and a document with its numeric type.
 */
package com.selvetia.android.data.models

data class WenJoyData(
    val firstName: String,
    val lastName: String,
    val cellphone: String,
    val documentType: Int,
    val document: String
)
