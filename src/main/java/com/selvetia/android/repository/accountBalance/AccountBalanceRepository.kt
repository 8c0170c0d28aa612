/*
 * Declares the suspend operations for a user's withdrawals: confirming a pending withdrawal,
 * listing the banks that support withdrawal, and fetching a user's withdrawal history.
 */
package com.selvetia.android.repository.accountBalance

import com.selvetia.android.data.models.BasicFirebaseFunctionResponse
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.data.network.NetworkResource
import com.selvetia.android.ui.balance.WithdrawRecord

interface AccountBalanceRepository {

    suspend fun setWithdrawPendingDone(userId: String): BasicFirebaseFunctionResponse

    suspend fun supportWithdrawBalance(): NetworkResource<List<SupportedBank>>

    suspend fun getHistoryWithdrawalsByUser(userId: String): NetworkResource<List<WithdrawRecord>>

}
