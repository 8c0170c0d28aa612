/*
 * Collects the payer's name, surname, phone, document type and document number for a PSE payment,
 * and drives the purchase through BuyTicketViewModel. onCreate builds the view model, attaches the
 * observer and click handlers, seeds the model with the room id and a VipTicketModel built from
 * intent extras, then asks for saved form data. observers routes each BuyState it posts. Loaded
 * data fills the fields, a saved form starts buyTicketWithCard, and the payment URL opens in the
 * browser. A transaction state returns to the caller as the activity result. The document type is
 * kept in the view model as a 1-based index into arrayAdapter.
 */
package com.selvetia.android.ui.buy_tickets

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.data.models.WenJoyData
import com.selvetia.android.data.models.WenJoyPaymentData
import com.selvetia.android.databinding.ActivityPseFormBinding
import com.selvetia.android.repository.BuyTicketRepository
import com.selvetia.android.repository.BuyTicketRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.openUrlWeb
import com.selvetia.android.utils.extensions.showToast
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.validateToggle

class PSEFormActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPseFormBinding

    private lateinit var viewModel: BuyTicketViewModel

    /**
     * The order of these four entries defines the document-type codes, where position 0 is code 1.
     * So NIT is code 2 and passport is code 4. updateUIForm and showPickerDni both depend on this
     * order.
     */
    private val arrayAdapter: ArrayAdapter<String> by lazy {
        ArrayAdapter<String>(this, android.R.layout.simple_list_item_1).apply {
            add(getString(R.string.dni_city))
            add(getString(R.string.nit))
            add(getString(R.string.dni_foreign))
            add(getString(R.string.passport))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repWen: BuyTicketRepository = BuyTicketRepositoryImpl()
        val repoUser: UserRepository = UserRepositoryImpl()
        viewModel = BuyTicketViewModel(repWen, repoUser)
        binding = ActivityPseFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The observer and listeners are attached before the view model receives data or is asked
        // for the form, so the states it posts in response are handled.
        observers()
        setEvents()
        viewModel.setRoomId(intent.getStringExtra("roomId"))
        // Both price fields start at 0.0. Quantity defaults to "1" when the extra is absent and is
        // parsed with toInt, so a non-numeric extra throws here.
        viewModel.setVipModel(VipTicketModel(
            0.0,
            0.0,
            getId(),
            getProductType().name,
            getQuantity().toInt(),
            ""
        ))
        viewModel.getFormData()
    }

    private fun observers() {
        // SuccessSaveForm leads straight to buyTicketWithCard, so the purchase starts only after
        // the form is saved. States not listed here are ignored.
        viewModel.buyLiveData.observe(this) { state ->
            when (state) {
                is BuyState.Loading -> binding.layoutProgress.visibility =
                    if (state.showing) View.VISIBLE else View.GONE
                is BuyState.ErrorGetVip -> showErrorMessage(state.message)
                is BuyState.WenJoyTransactionState -> sendResult(state.state)
                is BuyState.SuccessGetVip -> updateUI(state.model)
                is BuyState.SuccessGetCardPayload -> updateUIForm(state.wenJoyData)
                is BuyState.SuccessSaveForm -> viewModel.buyTicketWithCard()
                is BuyState.SuccessBuyWithCard -> openUrlFromModel(state.wenJoyPaymentData)
                else -> {}
            }
        }
    }

    private fun showErrorMessage(error: String) {
        Utils.showDialog(this@PSEFormActivity, error)
    }

    /**
     * Null payment data opens nothing.
     */
    private fun openUrlFromModel(data: WenJoyPaymentData?) {
        data?.let {
            this.openUrlWeb(it.paymentUrl)
        }
    }

    private fun updateUI(model: VipTicketModel?): ActivityPseFormBinding {
        return binding.apply {

            model?.let {
                // Only the total label changes, and a null model leaves it as it was.
                txtTotal.text =
                    getString(R.string.cop, it.price.toNumberFormat()).validateToggle()
            }

        }
    }

    /**
     * Every state is returned with RESULT_OK under "webhook_transaction_result" before the
     * activity finishes, so the caller reads the outcome from the extra.
     */
    private fun sendResult(state: WenJoyState) {
        val intent = Intent()
        intent.putExtra("webhook_transaction_result", state)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateUIForm(data: WenJoyData?): ActivityPseFormBinding {
        return binding.apply {
            data?.let {
                // Document types are 1-based, adapter positions are 0-based
                val dniType : String? = if (it.documentType in 1..arrayAdapter.count) arrayAdapter.getItem(it.documentType-1) else null
                // An out-of-range code such as 0 or 5 leaves both documentType and the label
                // unchanged. Code 3 selects item 2, the foreign ID.
                if (dniType != null) {
                    viewModel.documentType = it.documentType
                    txtTypeDni.text = dniType
                }

                edtName.setText(it.firstName)
                edtLastName.setText(it.lastName)
                edtDni.setText(it.document)
                edtPhone.setText(it.cellphone)
            }
        }
    }

    private fun setEvents(): ActivityPseFormBinding {
        return binding.apply {
            btnContinue.setOnClickListener {
                saveData()
            }

            imvClose.setOnClickListener {
                onBackPressed()
            }

            txtTypeDni.setOnClickListener {
                showPickerDni()
            }
        }
    }

    private fun saveData(): ActivityPseFormBinding {
        return binding.apply {
            val name: String = edtName.text.toString()
            val lastName: String = edtLastName.text.toString()
            val phone: String = edtPhone.text.toString()
            val docType: String = txtTypeDni.text.toString()
            val document: String = edtDni.text.toString()

            // The document type itself is not passed to saveData. It lives in
            // viewModel.documentType, set by the picker or by loaded data. The label check only
            // ensures one was chosen.
            if (name.isNotEmpty() && lastName.isNotEmpty() && phone.isNotEmpty() && docType.isNotEmpty() && document.isNotEmpty()) {
                viewModel.saveData(
                    name,
                    lastName,
                    phone,
                    document
                )
            } else {
                this@PSEFormActivity.showToast(R.string.fill_all_fields)
            }
        }
    }

    private fun showPickerDni() {
        val builder = AlertDialog.Builder(this)
        val titleText = SpannableString(getString(R.string.dni_type))
        // Three spans cover the whole title: black, bold and 1.3 times the normal size.
        titleText.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            titleText.length,
            0
        )
        titleText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            titleText.length,
            0
        )
        titleText.setSpan(
            RelativeSizeSpan(1.3f),
            0,
            titleText.length,
            0
        )
        builder.setTitle(titleText)
        // position + 1 converts back to the 1-based code, mirroring updateUIForm. For example,
        // tapping the passport entry at position 3 stores 4.
        builder.setAdapter(arrayAdapter) { _, position ->
            arrayAdapter.getItem(position)?.let { dni ->
                viewModel.documentType = position + 1
                binding.txtTypeDni.text = dni
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so it also runs when the user comes back from the page
        // opened by openUrlFromModel.
        viewModel.checkWebhook()
    }

    override fun onDestroy() {
        // Clears the stored WenJoyData kept in preferences when this screen is destroyed.
        PreferencesUtils.wenJoyData = null
        super.onDestroy()
    }

    private fun getId() = intent.getStringExtra("productId").orEmpty()

    /**
     * A missing extra, or one of another type, makes this cast throw.
     */
    private fun getProductType() = intent.getSerializableExtra("productType") as ProductType

    private fun getQuantity() = intent.getStringExtra("productQuantity") ?: "1"

}
