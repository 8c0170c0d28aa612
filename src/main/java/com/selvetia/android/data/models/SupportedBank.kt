/*
 * Serializable bank record with a minimum amount, account id type, name and id.
 */
package com.selvetia.android.data.models

import java.io.Serializable

data class SupportedBank(
    val minimunAmount: Long,
    val accountIdType: String,
    val name: String,
    val id: String
) : Serializable
