/*
 * Wraps a list of withdrawal records, empty by default.
 */
package com.selvetia.android.data.models

import com.selvetia.android.ui.balance.WithdrawRecord

class WithdrawHistory {
    val historyWithdrawals: List<WithdrawRecord> = emptyList()
}
