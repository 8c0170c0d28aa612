/*
 * A closed set of actions the withdrawals list can emit to its observer.
 */
package com.selvetia.android.ui.adapter.withdraws

sealed class WithdrawsEvents {
    data class MarkAsDone(val withdraw: Withdraw) : WithdrawsEvents()
}
