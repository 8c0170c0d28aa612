/*
 * Backs the account balance screen, exposing balance, pending-withdraw state, withdrawal history
 * and user messages through LiveData that coroutines and Firebase callbacks fill with postValue.
 * Balance and history come from repositories, while pending withdraws are read directly from the
 * Realtime Database under the current user's "withdraws" node. Marking a pending withdraw as done
 * goes through the account repository and, when no error comes back, reruns the pending-withdraw
 * search and the history load so both observers see fresh data.
 */
package com.selvetia.android.ui.account

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.R
import com.selvetia.android.data.enums.RequestState
import com.selvetia.android.repository.accountBalance.AccountBalanceRepository
import com.selvetia.android.repository.accountBalance.AccountBalanceRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.ui.balance.WithdrawRecord
import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.SingletonFireBaseDataBase
import com.selvetia.android.utils.Utils

import kotlinx.coroutines.launch

import org.json.JSONObject

class AccountBalanceActivityViewModel: BaseViewModel() {

    private val accountRepository: AccountBalanceRepository = AccountBalanceRepositoryImpl()
    private val repository: UserRepository = UserRepositoryImpl()

    val balanceLiveData = MutableLiveData<String>()
    val requestStateLiveData = MutableLiveData<RequestState>()
    val withDrawsLiveData = MutableLiveData<List<WithdrawRecord>>()
    private val mutableMessageViewModelString = MutableLiveData<String>()
    val messageViewModelString: LiveData<String> = mutableMessageViewModelString
    /**
     * Holds whether the last pending-withdraw query found at least one record; it stays false
     * until searchWithdrawsDone completes.
     */
    var stateWithdraw = false

    private var userId: String = ""

    init {
        // Read once when the view model is created, so history loading and marking done keep using
        // this id; with no signed-in user it is the empty string.
        userId = FirebaseAuth.getInstance().uid ?: ""
    }


    /**
     * Posts the balance string on success; otherwise passes the repository error's message to
     * showError, and does nothing if there is no error.
     */
    fun updateBalance() {
        uiScope.launch {
            val resourceBalance = repository.getUserBalance()

            when {
                resourceBalance.isSuccessful -> {
                    balanceLiveData.postValue(resourceBalance.data)
                }

                else -> {
                    resourceBalance?.let {
                        it.error?.apply {
                            showError(message = message)
                        }
                    }
                }
            }
        }
    }

    fun searchWithdrawsDone() {
        requestStateLiveData.postValue(RequestState.LOADING)

        // The uid is read afresh here rather than taken from userId, and falls back to the empty
        // string when nobody is signed in.
        var uid = FirebaseAuth.getInstance().uid

        if (uid == null){
            uid = ""
        }

        val firebaseDatabase = SingletonFireBaseDataBase.FireBaseDataBaseInstance.firebaseDataBase
        val myRef: DatabaseReference = firebaseDatabase.getReference("users").child(uid).child("withdraws")
        // Reads once, without listening for later changes. It matches only children whose "state"
        // field equals "pending", so snapshot.exists() is true when any pending withdraw is
        // present.
        myRef.orderByChild("state").equalTo("pending").addListenerForSingleValueEvent(object :
            ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                // The existence flag is stored in the data field of the SUCCESS constant itself,
                // and stateWithdraw copies it out for callers.
                val state = RequestState.SUCCESS.apply {
                    data = snapshot.exists()
                }

                if (state == RequestState.SUCCESS) {
                    stateWithdraw = state.data as Boolean
                }
                requestStateLiveData.postValue(state)
            }

            override fun onCancelled(error: DatabaseError) {
                requestStateLiveData.postValue(RequestState.ERROR)
            }
        })
    }

    fun loadBalanceHistory() {
        uiScope.launch {
            val resource = accountRepository.getHistoryWithdrawalsByUser(userId)
            when {
                // Only a successful, non-null result is posted. A failure leaves the previous
                // history in place and shows no message.
                resource.isSuccessful -> (resource.data as List<WithdrawRecord>?)?.let {
                    withDrawsLiveData.postValue(it)
                }
            }
        }
    }

    fun registerOpenBalance() {
        AnalyticsLogger.logEvent("NAV_BALANCE_SCREEN")
    }

    fun registerClickBack() {
        AnalyticsLogger.logEvent("click_back")
    }

    fun registerClickWithdraw() {
        AnalyticsLogger.logEvent("click_withdraw_balance")
    }

    /**
     * LOADING is posted before the call, and every completed response later posts SUCCESS. The
     * outcome is reported through messageViewModelString instead: a description for an error, or
     * an empty string when it worked.
     */
    fun markWithdrawPendingAsDone() {
        requestStateLiveData.postValue(RequestState.LOADING)
        uiScope.launch {
            val responseFunction = accountRepository.setWithdrawPendingDone(userId)
            responseFunction?.let { response ->
                when {
                    response.task.isSuccessful -> {
                        val result = response.task.result
                        val data = result?.data
                        // The function result is expected to be a map of maps; any other shape
                        // makes this cast throw.
                        val responseData = data as Map<String, Map<String, Any?>>
                        val map = responseData["error"]
                        // A non-empty "error" entry carries a description to show
                        if (map != null && map.isNotEmpty()) {
                            requestStateLiveData.postValue(RequestState.SUCCESS)
                            val error = responseData["error"]
                            val description = error?.get("description") as String
                            mutableMessageViewModelString.postValue(description)
                        } else {
                            JSONObject(responseData).toString()
                            requestStateLiveData.postValue(RequestState.SUCCESS)
                            mutableMessageViewModelString.postValue("")
                            // Refreshes both the pending flag and the history after the withdraw
                            // was marked done.
                            searchWithdrawsDone()
                            loadBalanceHistory()
                        }
                    }

                    else -> {
                        requestStateLiveData.postValue(RequestState.SUCCESS)
                        Log.e(response.javaClass.simpleName, response.functionName, response.task.exception)
                        // A failed task is logged with its function name and exception, and the
                        // user gets the generic error_occurred text.
                        mutableMessageViewModelString.postValue(Utils.getString(R.string.error_occurred))
                    }
                }
            }
        }
    }

}
