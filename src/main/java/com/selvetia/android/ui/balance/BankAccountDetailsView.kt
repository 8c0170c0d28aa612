/*
 * Builds a scrollable withdraw bank-details form from layout_withdraw_account_details, keeping
 * both a view binding and field references looked up by id. On construction it inflates the layout
 * into itself, fills the bank spinner from the banks_array resource and selects its first entry.
 * Picking a bank switches the account-number hint and shows or hides the savings and checking
 * radio buttons. Which case applies depends on whether the bank name is one of the two listed in
 * the selection handler.
 */
package com.selvetia.android.ui.balance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import com.selvetia.android.R
import com.selvetia.android.databinding.LayoutWithdrawAccountDetailsBinding

class BankAccountDetailsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Public so callers can read the form; it binds the same inflated views that initViews looks
     * up by id.
     */
    val binding: LayoutWithdrawAccountDetailsBinding
    private lateinit var editTextAccountOwner: EditText
    private lateinit var editTextOwnerId: EditText
    private lateinit var editTextAccountNumber: EditText
    private lateinit var spinnerBankName: Spinner
    private lateinit var radioButtonSavingsAccount: RadioButton
    private lateinit var radioButtonCheckingAccount: RadioButton

    init {
        // With a non-null root, inflate attaches the layout to this ScrollView and returns this
        // view, so bind receives the view that holds the layout.
        val layoutView = inflate(context, R.layout.layout_withdraw_account_details, this)
        binding = LayoutWithdrawAccountDetailsBinding.bind(layoutView)
        // initViews must run before disableFirstItem, which uses spinnerBankName; in the other
        // order the lateinit access throws.
        initViews()
        disableFirstItem()
    }

    private fun initViews() {
        editTextAccountOwner = findViewById(R.id.editText_account_owner_first_name)
        editTextOwnerId = findViewById(R.id.editText_owner_id)
        spinnerBankName = findViewById(R.id.spinner_bank_name)
        editTextAccountNumber = findViewById(R.id.editText_account_number)
        radioButtonSavingsAccount = findViewById(R.id.radioButton_savings_account)
        radioButtonCheckingAccount = findViewById(R.id.radioButton_checking_account)

        ArrayAdapter.createFromResource(
            context,
            R.array.banks_array,
            R.layout.color_spinner_layout
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout)
            // Apply the adapter to the spinner
            spinnerBankName.adapter = adapter
        }

        spinnerBankName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // If parent is null, toString on the null result gives the text "null", which
                // matches neither listed bank and takes the else branch.
                val selectedItem = parent?.getItemAtPosition(position).toString()
                val specialBanks = listOf("DAVIPLATA", "Nequi")

                // Matching is exact and case-sensitive, so an entry spelled "NEQUI" would take the
                // account-number branch.
                if (selectedItem in specialBanks) {
                    editTextAccountNumber.hint = "No de celular"
                    // GONE rather than INVISIBLE, so the hidden radio buttons take no space in the
                    // layout.
                    radioButtonSavingsAccount.visibility = GONE
                    radioButtonCheckingAccount.visibility = GONE
                } else {
                    editTextAccountNumber.hint = "No de cuenta"
                    radioButtonSavingsAccount.visibility = VISIBLE
                    radioButtonCheckingAccount.visibility = VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }


    /**
     * Sets the spinner's initial selection to the first entry of banks_array.
     */
    private fun disableFirstItem() {
        spinnerBankName.setSelection(0)
    }

}
