/*
 * A Firebase-mapped withdrawal record; the defaults give a no-argument constructor, and
 * IgnoreExtraProperties drops unknown stored fields.
 */
package com.selvetia.android.ui.adapter.withdraws

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Withdraw(
    val key: String = "",
    val userId: String = "",
    val accountNumber: String = "",
    val accountOwner: String = "",
    val accountType: String = "",
    val amount: Int = 0,
    val bank: String = "",
    val ownerId: String = "",
    val state: String = ""
)
