/*
 * Holds one withdrawal entry; the defaults give Firebase the no-argument constructor
 * deserialization needs.
 */
package com.selvetia.android.ui.balance

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class WithdrawRecord(
    val key:String = "",
    val date: Long = 0L,
    val amount: Int = 0,
    val state:String = ""
)
