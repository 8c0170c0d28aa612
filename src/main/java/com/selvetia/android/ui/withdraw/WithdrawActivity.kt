/*
 * Runs a two-step withdrawal flow. On the amount screen the user picks either a bank transfer or
 * TPaga. The details form is then checked against a minimum chosen for that method and against the
 * balance passed in the launching intent, and a request map is sent through WithdrawViewModel. The
 * tpagaSelected flag is set on the amount screen and read by every later step to pick which fields
 * to check, which map to build and how to react when withdrawRequest emits. LiveData from the view
 * model drives the progress overlay, error dialogs and whether the TPaga option is shown.
 */
package com.selvetia.android.ui.withdraw

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.R
import com.selvetia.android.data.constants.MIN_WITHDRAW_AMOUNT
import com.selvetia.android.data.constants.MIN_WITHDRAW_AMOUNT_DAVIPLATA_DAVIVIENDA
import com.selvetia.android.data.constants.MIN_WITHDRAW_TPAGA
import com.selvetia.android.data.enums.BankEnum
import com.selvetia.android.databinding.ActivityWithdrawBinding
import com.selvetia.android.databinding.LayoutWithdrawAccountDetailsBinding
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showMyDialog
import com.selvetia.android.utils.extensions.showToast
import com.selvetia.android.utils.extensions.validateToggle

class WithdrawActivity : AppCompatActivity() {


    private lateinit var binding: ActivityWithdrawBinding
    /**
     * Binding of the account-details form inside layoutInformation, which both withdrawal methods
     * share; bank-only fields are hidden for TPaga.
     */
    private lateinit var formBinding: LayoutWithdrawAccountDetailsBinding

    /**
     * Set to true only in tpagaSelected() and never set back to false, so after TPaga is chosen
     * the rest of this activity treats the form as TPaga.
     */
    private var tpagaSelected = false

    /**
     * Created with its constructor as a plain field, so each activity instance gets its own view
     * model.
     */
    private val viewModel = WithdrawViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow the inflation above, since it reads the form binding from the inflated
        // layout.
        formBinding = binding.layoutInformation.binding

        observers()
        initListeners()
        viewModel.registerOpenViewEvent()
        viewModel.getBalanceWithdrawLimits()
        viewModel.checkTpagaAvailability()
    }


    private fun observers() {
        viewModel.liveDataProgressLoading.observe(this) {
            binding.layoutProgress.isVisible = it
        }

        // Empty messages are skipped so that an empty error value opens no dialog.
        viewModel.liveDataError.observe(this) {
            if (it.isNotEmpty()) {
                this.showMyDialog(it)
            }
        }

        // TPaga closes the screen with a toast; a bank withdrawal instead swaps to the success
        // panel and hides the toolbar, so buttonReady is the way out.
        viewModel.withdrawRequest.observe(this) {
            if (tpagaSelected) {
                this.showToast(R.string.success_transaction)
                finish()
            } else {
                binding.layoutAmount.root.visibility = View.GONE
                binding.layoutInformation.visibility = View.GONE
                binding.layoutSuccess.root.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE
            }
        }

        viewModel.supportedBanksLiveData.observe(this) {
        }

        viewModel.liveDataTPagaEnabled.observe(this) {
            enableTPaga(it)
        }
    }

    private fun initListeners() {

        binding.toolbar.setOnClickListener {
            viewModel.registerClickBack()
            onBackPressed()
        }

        binding.layoutSuccess.buttonReady.setOnClickListener {
            viewModel.registerClickSend()
            finish()
        }

        // Each spinner pick runs bankSelection, which copies the chosen name into
        // editTextBankNameOther, the field read later as the bank name.
        formBinding.spinnerBankName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = bankSelection()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Minimum withdrawal: 5000 for TPaga, 1 for Daviplata/Davivienda, 20000 for other banks
        formBinding.buttonConfirm.setOnClickListener {
            // The minimum depends on the method: TPaga uses its own constant, Daviplata or
            // Davivienda use the lower bank minimum, and any other bank uses MIN_WITHDRAW_AMOUNT.
            if (tpagaSelected) validateWithdrawAmount(MIN_WITHDRAW_TPAGA)
            else {
                // Reads the mirrored text field, not the spinner, so a name typed under OTRO that
                // equals the Daviplata or Davivienda value also gets their minimum.
                val bankSelected = formBinding.editTextBankNameOther.text?.toString().orEmpty()
                when (bankSelected) {
                    BankEnum.DAVIPLATA.value, BankEnum.DAVIVIENDA.value -> validateWithdrawAmount(MIN_WITHDRAW_AMOUNT_DAVIPLATA_DAVIVIENDA)
                    else -> validateWithdrawAmount(MIN_WITHDRAW_AMOUNT)
                }
            }
        }

        // Bank path: shows the form without touching tpagaSelected and hides the phone field used
        // only by TPaga.
        binding.layoutAmount.btnvNormal.setOnClickListener {
            viewModel.registerClickNext()

            binding.layoutAmount.root.visibility = View.GONE
            binding.layoutInformation.visibility = View.VISIBLE
            binding.layoutSuccess.root.visibility = View.GONE
            binding.toolbar.title = getString(R.string.balance_information)

            formBinding.editTextAmount.error = null
            formBinding.pnfPhone.visibility = View.GONE
            Utils.hideKeyboard(it)
        }

        binding.layoutAmount.btnvTpaga.setOnClickListener {
            tpagaSelected()
            Utils.hideKeyboard(it)
        }

        binding.layoutAmount.btnMinAmount.setOnClickListener {
            showMinAmountSheet()
        }
    }

    private fun showMinAmountSheet() {
        // Nothing is shown when getBanks returns null.
        viewModel.getBanks()?.let {
            SheetMinAmountBanks(it)
                .also { s ->
                    s.show(supportFragmentManager, s.tag)
                }
        }
    }

    /**
     * Switches the shared form to TPaga mode: the owner, bank, account and account-type fields are
     * hidden and only the amount and phone remain.
     */
    private fun tpagaSelected() {
        tpagaSelected = true
        binding.layoutAmount.root.visibility = View.GONE
        binding.layoutInformation.visibility = View.VISIBLE
        binding.layoutSuccess.root.visibility = View.GONE
        binding.toolbar.title = getString(R.string.tpaga_title)

        formBinding.textViewTitle.text = getString(R.string.amount_withdraw)
        formBinding.editTextAccountOwnerFirstName.visibility = View.GONE
        formBinding.editTextAccountOwnerLastName.visibility = View.GONE
        formBinding.editTextOwnerId.visibility = View.GONE
        formBinding.spinnerBankName.visibility = View.GONE
        formBinding.editTextAccountNumber.visibility = View.GONE
        formBinding.radioGroup.visibility = View.GONE
        formBinding.pnfPhone.visibility = View.VISIBLE

        formBinding.editTextAmount.error = null
    }

    /**
     * The balance comes from the "balance" intent extra and is 0 when the extra is absent, so any
     * positive amount is then rejected. Example with minimum 20000 and balance 50000: 60000 shows
     * the larger-than-balance error, 10000 shows the minimum error, and 30000 passes. When both
     * checks fail, the balance error is the one shown.
     */
    private fun validateWithdrawAmount(minWithDraw: Int) {
        val editTextRequestAmount = formBinding.editTextAmount.textAsInt
        val balance = intent.getIntExtra("balance", 0)

        when {
            minWithDraw > editTextRequestAmount || balance < editTextRequestAmount -> {
                when {
                    // Invalid
                    editTextRequestAmount > balance -> {
                        formBinding.editTextAmount.error = getString(R.string.withdraw_amount_larger_balance)
                    }
                    // Invalid
                    editTextRequestAmount < minWithDraw -> {
                        val amountMin = minWithDraw.toString()
                        val errorMessage = getString(R.string.balance_minimum_amount_daviplata_and_davivienda, amountMin)
                        formBinding.editTextAmount.error = errorMessage.validateToggle()
                    }
                    else -> {
                        formBinding.editTextAmount.error = getString(R.string.withdraw_amount_empty)
                    }
                }
            }
            else -> {
                // Valid
                formBinding.editTextAmount.error = null
                // Only an amount that passes both checks goes on to the per-method field checks.
                if (tpagaSelected) checkTpagaData() else checkAllOtherData()
            }
        }
    }

    /**
     * The spinner value is always copied into editTextBankNameOther. For OTRO the field is shown
     * and emptied so the user types the bank name; for other banks it stays hidden but still holds
     * the name.
     */
    private fun bankSelection() {
        val bankValue = formBinding.spinnerBankName.selectedItem.toString()
        formBinding.editTextBankNameOther.setText(bankValue)

        formBinding.editTextBankNameOther.visibility = if (bankValue == BankEnum.OTRO.value) View.VISIBLE else View.GONE
        if (bankValue == BankEnum.OTRO.value) formBinding.editTextBankNameOther.setText("")

        // Daviplata and Nequi take a phone number in the account-number field and have no account
        // type, so the radio group is hidden.
        if (bankValue == BankEnum.DAVIPLATA.value || bankValue == BankEnum.NEQUI.value) {
            formBinding.editTextAccountNumber.hint = getString(R.string.phone_number)
            formBinding.radioGroup.visibility = View.GONE
        } else {
            formBinding.editTextAccountNumber.hint = getString(R.string.hint_account_number)
            formBinding.radioGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Only the phone is required here. The request carries withdrawalMethodType "tpaga" and nests
     * the phone under payload. The uid becomes an empty string when no user is signed in.
     */
    private fun checkTpagaData() {
        val phone = formBinding.pnfPhone.getPhoneNumberWithCode()
        val editTextRequestAmount = formBinding.editTextAmount.textAsInt

        when {
            phone.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            else -> {
                val userId = FirebaseAuth.getInstance().uid.orEmpty()
                val payload = mapOf("phoneNumber" to phone)

                val request = mapOf(
                    "userId" to userId,
                    "amount" to editTextRequestAmount,
                    "withdrawalMethodType" to "tpaga",
                    "payload" to payload
                )

                viewModel.requestWithdraw(request)
            }
        }
    }

    private fun checkAllOtherData() {
        // Logged before the field checks, so it fires even when the form turns out incomplete.
        viewModel.registerConfirmWithdraw()
        val ownerFirstName = formBinding.editTextAccountOwnerFirstName.text.toString()
        val ownerLastName = formBinding.editTextAccountOwnerLastName.text.toString()
        val ownerId = formBinding.editTextOwnerId.text.toString()
        val bankName = formBinding.editTextBankNameOther.text?.toString().orEmpty()
        val accountNumber = formBinding.editTextAccountNumber.text.toString()

        // Stops at the first blank field with the same toast; the request is sent only when all
        // five fields are filled.
        when {
            ownerFirstName.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            ownerLastName.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            ownerId.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            bankName.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            accountNumber.trim().isBlank() -> this.showToast(R.string.please_complete_the_form)
            else -> saveWithdrawRecord()
        }
    }

    override fun onBackPressed() {

        // Back is ignored while the progress overlay shows, so the screen cannot be left while a
        // request is running; the toolbar's back click still logs registerClickBack.
        if (binding.layoutProgress.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    private fun saveWithdrawRecord() {
        binding.layoutProgress.visibility = View.VISIBLE

        val amount = formBinding.editTextAmount.textAsInt
        val ownerFirstName = formBinding.editTextAccountOwnerFirstName.text.toString()
        val ownerLastName = formBinding.editTextAccountOwnerLastName.text.toString()
        val ownerId = formBinding.editTextOwnerId.text.toString()
        val bankName = formBinding.editTextBankNameOther.text?.toString().orEmpty()
        val accountNumber = formBinding.editTextAccountNumber.text.toString()
        // Any unchecked savings button gives "checking", including for Daviplata and Nequi, where
        // the radio group is hidden.
        val accountType = if (formBinding.radioButtonSavingsAccount.isChecked) {
            "savings"
        } else {
            "checking"
        }

        viewModel.registerProcessWithdraw(bankName, formBinding.radioButtonSavingsAccount.isChecked, amount)

        val userId = FirebaseAuth.getInstance().uid.orEmpty()
        // The owner name is joined with one space, so "Ana" and "Ruiz" become "Ana Ruiz".
        val request = mapOf(
            "userId" to userId,
            "amount" to amount,
            "accountOwner" to "$ownerFirstName $ownerLastName",
            "ownerId" to ownerId,
            "bank" to bankName,
            "accountType" to accountType,
            "accountNumber" to accountNumber
        )

        binding.layoutProgress.visibility = View.VISIBLE
        viewModel.requestWithdraw(request)
    }

    /**
     * Shows or hides the TPaga button and both of its description texts together, as
     * liveDataTPagaEnabled reports.
     */
    private fun enableTPaga(tpagaEnabled: Boolean) = binding.layoutAmount.apply {
        this.btnvTpaga.isVisible = tpagaEnabled
        this.txtDescriptionTPaga.isVisible = tpagaEnabled
        this.tvDescription2TPaga.isVisible = tpagaEnabled
    }
}
