/*
 * Shows the user's account balance and withdrawal history, and controls what the withdraw and
 * receive-pending buttons do. onCreate builds the binding and a view model, wires clicks,
 * subscribes the LiveData observers and starts with the receive button disabled. onResume asks the
 * view model to reload completed withdrawals and balance history each time the screen returns.
 * Every balance emission re-enables the withdraw button and lets minimumBalance pick its click
 * action from the balance and the view model's stateWithdraw flag. Confirming the pending-withdraw
 * dialog marks it done, and an empty success message then triggers a balance refresh.
 */
package com.selvetia.android.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.selvetia.android.R
import com.selvetia.android.data.enums.RequestState
import com.selvetia.android.databinding.ActivityAccountBalanceBinding
import com.selvetia.android.ui.balance.WithdrawRecord
import com.selvetia.android.ui.withdraw.WithdrawActivity
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showToast
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.validateToggle

class AccountBalanceActivity : AppCompatActivity() {

    /**
     * Constructed directly in onCreate, so each activity creation gets a fresh instance.
     */
    private lateinit var viewModel: AccountBalanceActivityViewModel

    private lateinit var binding: ActivityAccountBalanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBalanceBinding.inflate(layoutInflater)
        viewModel = AccountBalanceActivityViewModel()
        setContentView(binding.root)
        setEvents()
        observers()

        // Only minimumBalance turns this button back on, and only when stateWithdraw is true.
        enableReceiveBtn(false)

        viewModel.registerOpenBalance()
    }

    /**
     * An empty list only shows the placeholder; it does not clear the recycler, so rows from an
     * earlier non-empty list remain in it.
     */
    private val observerWithdraws = object : Observer<List<WithdrawRecord>> {
        override fun onChanged(data: List<WithdrawRecord>) {
            if (data.isEmpty()) {
                binding.textViewEmpty.visibility = View.VISIBLE
            } else {
                binding.textViewEmpty.visibility = View.GONE
                binding.recyclerWithdrawRecords.setData(data)
            }
        }

    }

    /**
     * LOADING disables withdraw. SUCCESS requests a new balance, and that balance's observer
     * re-enables the button. ERROR leaves the button disabled until the next balance emission.
     */
    private val observerRequestWithDrawsStates = object : Observer<RequestState> {
        override fun onChanged(state: RequestState?) {
            state?.let {
                when (state) {
                    RequestState.LOADING -> {
                        binding.layoutProgress.visibility = View.VISIBLE
                        binding.buttonWithdraw.isEnabled = false
                    }
                    RequestState.SUCCESS -> {
                        viewModel.updateBalance()
                        binding.layoutProgress.visibility = View.GONE
                    }
                    RequestState.ERROR -> {
                        binding.layoutProgress.visibility = View.GONE
                        binding.buttonWithdraw.isEnabled = false
                    }
                }
            }
        }

    }

    /**
     * The balance arrives as a string and is parsed twice, as a Float for display and as a Double
     * truncated to Int for the button rules. A non-numeric string throws while it is parsed.
     */
    private val observerBalance = object : Observer<String> {
        override fun onChanged(balance: String) {
            binding.buttonWithdraw.isEnabled = true
            binding.textViewBalance.text =
                getString(R.string.balance_currency_format, balance.toFloat().toNumberFormat())
                    .validateToggle()
            // Truncation toward zero means "-0.5" becomes 0 and takes the non-negative branch, and
            // "1234.9" becomes 1234.
            minimumBalance(balance.toDouble().toInt())
        }
    }

    /**
     * Runs again whenever the activity returns to the foreground, for example after
     * WithdrawActivity closes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.searchWithdrawsDone()
        viewModel.loadBalanceHistory()
    }

    private fun observers() {

        viewModel.balanceLiveData.observe(this, observerBalance)

        viewModel.requestStateLiveData.observe(this, observerRequestWithDrawsStates)

        viewModel.withDrawsLiveData.observe(this, observerWithdraws)

        viewModel.liveDataProgressLoading.observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean) {
                binding.layoutProgress.visibility = if (result) View.VISIBLE else View.GONE
            }
        })

        // An empty string produces no dialog, so only non-empty errors reach the user.
        viewModel.liveDataError.observe(this, object : Observer<String> {
            override fun onChanged(result: String) {
                if (result.isNotEmpty()) {
                    Utils.showDialog(this@AccountBalanceActivity, result)
                }
            }
        })

        // An empty message counts as success: it shows the success dialog and refreshes the
        // balance. Any other text is shown as it is.
        viewModel.messageViewModelString.observe(this, object : Observer<String> {
            override fun onChanged(result: String) {
                if (result.isEmpty()) {
                    Utils.showDialog(this@AccountBalanceActivity, R.string.success_transaction)
                    viewModel.updateBalance()
                } else {
                    Utils.showDialog(this@AccountBalanceActivity, result)
                }

            }
        })
    }

    /**
     * The positive button (labelled with R.string.no) does nothing; only the negative button
     * (R.string.yes) calls markWithdrawPendingAsDone.
     */
    private fun showDialogConfirm() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.confirm_withdrar_done))
            .setPositiveButton(R.string.no) { _, _ -> }
            .setNegativeButton(R.string.yes) { _, _ ->
                viewModel.markWithdrawPendingAsDone()
            }.show()
    }

    private fun setEvents() {
        // The back click is recorded in the view model before the activity navigates back.
        binding.toolbar.setOnClickListener {
            viewModel.registerClickBack()
            onBackPressed()
        }

        binding.btnvReceivePending.setOnClickListener {
            showDialogConfirm()
        }
    }

    /**
     * When disabled, the button uses green_58 for both tints; when enabled, it uses the yellow
     * pair.
     */
    private fun enableReceiveBtn(enable: Boolean) {
        with(binding.btnvReceivePending) {
            isEnabled = enable
            setBackgroundTintColor(if (enable) R.color.Yellow else R.color.green_58)
            setBackgroundDarkTintColor(if (enable) R.color.YellowDark else R.color.green_58)
        }

    }

    /**
     * Each call resets the receive button and installs a new withdraw click listener that replaces
     * the old one. A balance of 0 or more with no pending withdraw opens WithdrawActivity. A
     * pending withdraw enables receive and makes withdraw show a toast. A negative balance shows a
     * different toast.
     */
    private fun minimumBalance(balance: Int) {
        enableReceiveBtn(false)

        if (balance >= 0 && !viewModel.stateWithdraw) {
            binding.buttonWithdraw.setOnClickListener {
                viewModel.registerClickWithdraw()
                val intent = Intent(this, WithdrawActivity::class.java)
                // The truncated Int balance is passed under the "balance" key.
                intent.putExtra("balance", balance)
                startActivity(intent)
            }
        } else {
            if (viewModel.stateWithdraw) {
                enableReceiveBtn(true)
                binding.buttonWithdraw.setOnClickListener {
                    viewModel.registerClickWithdraw()
                    this@AccountBalanceActivity.showToast(R.string.balance_minimum_withdraws)
                }

            } else {
                binding.buttonWithdraw.setOnClickListener {
                    viewModel.registerClickWithdraw()
                    this@AccountBalanceActivity.showToast(
                        getString(R.string.balance_minimum_amount_daviplata_and_davivienda).validateToggle()
                    )
                }
            }

        }
    }
}
