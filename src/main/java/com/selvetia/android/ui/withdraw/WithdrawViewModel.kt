/*
 * Backs a withdraw flow by logging analytics events for screens and taps, loading the banks that
 * support withdrawals, submitting a withdraw request and reading the tPagaEnabled remote-config
 * flag. Network calls run in uiScope between showLoading and hideLoading and publish results
 * through LiveData. getBanks reads the last posted bank list, so it returns null until
 * getBalanceWithdrawLimits has delivered one.
 */
package com.selvetia.android.ui.withdraw

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.repository.accountBalance.AccountBalanceRepository
import com.selvetia.android.repository.accountBalance.AccountBalanceRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import kotlinx.coroutines.launch

class WithdrawViewModel : BaseViewModel() {

    private val repository: UserRepository = UserRepositoryImpl()
    private val accountRepository: AccountBalanceRepository = AccountBalanceRepositoryImpl()

    // Result of the last withdraw request
    val withdrawRequest = MutableLiveData<Boolean>()

    fun registerOpenViewEvent() {
        AnalyticsLogger.logEvent("NAV_WITHDRAW_BALANCE_SCREEN")
    }

    fun registerClickBack() {
        AnalyticsLogger.logEvent("click_back")
    }

    fun registerClickSend() {
        AnalyticsLogger.logEvent("click_request_sent_done")
    }

    /**
     * One tap logs two events: the click itself and the opening of the bank details screen.
     */
    fun registerClickNext() {
        AnalyticsLogger.logEvent("click_next_withdraw")
        AnalyticsLogger.logEvent("WITHDRAW_BANK_DETAILS_SCREEN")
    }

    fun registerConfirmWithdraw() {
        AnalyticsLogger.logEvent("click_confirm_withdraw")
    }



    private val mutableSupportedBanks = MutableLiveData<List<SupportedBank>>()
    val supportedBanksLiveData: LiveData<List<SupportedBank>> = mutableSupportedBanks

    fun getBalanceWithdrawLimits() {
        showLoading()
        uiScope.launch {
            val response = accountRepository.supportWithdrawBalance()
            // Loading is hidden before the result is checked, so it ends on both success and
            // failure.
            hideLoading()
            if (response.isSuccessful) {
                mutableSupportedBanks.postValue(response.data)
            } else {
                // A failure is only logged, not shown to the user, and supportedBanksLiveData
                // keeps its previous value.
                response.error?.let {
                    Log.e(this::class.java.simpleName, it.message)
                }
            }
        }
    }

    fun registerProcessWithdraw(bankName: String, formBinding: Boolean, amount: Int) {
        val bundle = Bundle()
        bundle.putString("bank_name", bankName)
        // A true formBinding is logged as savings and a false one as checking.
        bundle.putString("account_type", if (formBinding) "savings" else "checking")
        // The Int amount is logged as a double, e.g. 50000 becomes 50000.0.
        bundle.putDouble("amount", amount.toDouble())
        AnalyticsLogger.logEvent("WITHDRAW_BANK_DETAILS_REQUEST_WITHDRAW", bundle)
    }

    fun requestWithdraw(withdrawInfo: Map<String, Any>) {
        showLoading()
        uiScope.launch {
            val response = repository.requestWithdraw(withdrawInfo)
            hideLoading()
            if (response.isSuccessful) {
                // A successful response with null data is posted as false.
                withdrawRequest.postValue(response.data ?: false)
            } else {
                response.error?.let {
                    // Unlike the bank list, request errors go to showError, and withdrawRequest is
                    // left unchanged.
                    showError(it.message)
                }
            }
        }
    }

    fun getBanks(): List<SupportedBank>? {
        return mutableSupportedBanks.value
    }

    private val mutableTPagaEnabled = MutableLiveData<Boolean>()
    val liveDataTPagaEnabled: LiveData<Boolean> = mutableTPagaEnabled

    fun checkTpagaAvailability() {
        // The flag is set with value rather than postValue, so this must run on the main thread,
        // and observers get the flag as it stands at call time.
        mutableTPagaEnabled.value = PreferencesUtils.remoteConfig.tPagaEnabled
    }
}
