/*
 * Runs a purchase screen where the user pays for a VIP ticket or another product type with account
 * balance, brito coins or a card, and then sees a pending, failed or success panel. The product
 * comes from intent extras, which the getters at the bottom reread on every call. onCreate builds
 * the view model, registers the observer on its buyLiveData, wires the buttons and shows the start
 * panel. updateLocalUI then builds a VipTicketModel from the extras and asks the view model for
 * inventory and balance. Replies come back as BuyState values that the observer sends to the UI
 * updaters, while a card payment returned from PSEFormActivity goes through the same
 * defineViewState as live transaction states.
 */
package com.selvetia.android.ui.buy_tickets

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.WenJoyState
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.VipTicketModel
import com.selvetia.android.databinding.ActivityBuyTicketsBinding
import com.selvetia.android.repository.BuyTicketRepositoryImpl
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showToast
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.validateToggle
import java.io.Serializable

class BuyTicketsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBuyTicketsBinding
    private lateinit var viewModel: BuyTicketViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyTicketsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val repository = BuyTicketRepositoryImpl()
        val userRepository = UserRepositoryImpl()
        // The view model is built with a plain constructor, not a provider, so every onCreate,
        // recreation included, gets a fresh instance that repeats its requests.
        viewModel = BuyTicketViewModel(repository, userRepository)

        observers()
        setEvents()
        showStartTransaction()
        init()
        // When the screen is opened from outside the store, the view model is given the room and
        // product type and the brito coin option is shown; from the store, that option changes
        // only when a SuccessBritoCoinActive state arrives.
        if (!isFromStore()) {
            viewModel.setRoomId(getRoomId())
            viewModel.setProductType(getProductType())
            setPayWithBritoCoinActive(true)
            // The HTML overload that takes a flag exists from API 24 (N) on, so older devices use
            // the one-argument form; with no quantity extra the sentence reads 1.
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml("Te faltan <b>${getQuantity()} tiquetes</b> vip para participar", Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml("Te faltan <b>${getQuantity()} tiquetes</b> vip para participar")
            binding.actvFromGame.text = text
        }
        updateLocalUI()
    }

    /**
     * A quantity of exactly 1 takes the singular string; any other value, 0 included, is formatted
     * into the plural one, so 3 gives the plural string with 3 filled in.
     */
    private fun setUpBritoHelp(quantity: Int) {
        val text = if (quantity == 1) getString(R.string.brito_help_cost_single) else getString(R.string.brito_help_cost_plural, quantity)
        setUpDataUI(
            costLabel = text,
            logo = R.drawable.britohelpslarge,
            title = R.string.acquires,
            subtitle = R.string.brito_helps_exclaimed_title,
            themeColor = ContextCompat.getColor(this, R.color.White),
            iconBackground = ContextCompat.getDrawable(this, R.drawable.background_btn_brito_help),
            accentColor = ContextCompat.getColor(this, R.color.greenDarkest),
            iconCard = R.drawable.ic_debit_card_dark,
            iconBalance = R.drawable.ic_balance_dark
        )
    }

    /**
     * Same choice between singular and plural strings as setUpBritoHelp, with the trophy and VIP
     * look instead of the brito help look.
     */
    private fun setUpTicketUI(quantity: Int) {
        val text = if (quantity == 1) getString(R.string.ticket_cost_single) else getString(R.string.ticket_cost_plural, quantity)
        setUpDataUI(
            costLabel = text,
            logo = R.drawable.ic_trophy,
            title = R.string.become_to,
            subtitle = R.string.vip_player,
            themeColor = ContextCompat.getColor(this, R.color.Yellow),
            iconBackground = ContextCompat.getDrawable(this, R.drawable.background_btn_brito_ticket),
            accentColor = ContextCompat.getColor(this, R.color.White),
            iconCard = R.drawable.ic_debit_card_light,
            iconBalance = R.drawable.ic_balance_light
        )
    }

    /**
     * costLabel is shown only for store purchases; otherwise the cost line shows the buy_here
     * string. Both pay buttons get the same background and text colour, while each keeps its own
     * left icon.
     */
    private fun setUpDataUI(costLabel: String, logo: Int, title: Int, subtitle: Int, themeColor: Int, iconBackground: Drawable?, accentColor: Int, iconCard: Int, iconBalance: Int) {
        binding.run {
            txtCostTicket.text = if (!isFromStore()) resources.getString(R.string.buy_here) else costLabel
            logoSelvetiaTexts.setImageResource(logo)
            txtTitle.setText(title)
            txtSubtitle.setText(subtitle)
            txtSubtitle.setTextColor(themeColor)
            btnPayWithCard.setCompoundDrawablesWithIntrinsicBounds(iconCard, 0, 0, 0)
            btnPayWithCard.background = iconBackground
            btnPayWithCard.setTextColor(accentColor)
            btnPayWithBalance.setCompoundDrawablesWithIntrinsicBounds(iconBalance, 0, 0, 0)
            btnPayWithBalance.background = iconBackground
            btnPayWithBalance.setTextColor(accentColor)
        }
    }

    /**
     * Both payment buttons start with "-" in place of an amount until the balance and inventory
     * states arrive.
     */
    private fun init() {
        binding.run {
            val balance = getString(R.string.pay_with_balance_vip, "-")
            btnPayWithBalance.text = balance.validateToggle()
            val brito_coins = getString(R.string.pay_with_brito_coins, "-")
            btnPayWithBritoCoin.text = brito_coins.validateToggle()
        }
    }

    /**
     * States not matched below fall into the empty else branch and change nothing on screen.
     */
    private fun observers() {
        viewModel.buyLiveData.observe(this, Observer { state ->
            when (state) {
                is BuyState.Loading -> {
                    binding.run {
                        layoutProgress.visibility = if (state.showing) VISIBLE else GONE
                    }
                }
                is BuyState.ErrorGetVip -> {
                    showErrorMessage(message = state.message)
                }
                is BuyState.ErrorNoBalance -> {
                    showErrorMessage(message = state.message)
                }
                is BuyState.WenJoyTransactionState -> {
                    defineViewState(state.state)
                }
                is BuyState.SuccessGetVip -> {
                    updateUI(model = state.model)
                }
                is BuyState.SuccessBritoCoinActive -> {
                    setPayWithBritoCoinActive(active = state.active)
                }
                is BuyState.SuccessGetBalance -> {
                    updateBalanceUI(balance = state.balance)
                }
                is BuyState.SuccessGetBritoCoin -> {
                    updateBritoCoinsUI(britoCoins = state.britoCoin)
                }
                is BuyState.UpdateProductType -> {
                    updateProductTypeUI(productType = state.productType)
                }
                else -> {}
            }
        })
    }

    private fun showErrorMessage(message: String) {
        Utils.showDialog(this@BuyTicketsActivity, message)
    }

    /**
     * Only VIP_TICKET takes the ticket look; every other type, null included, takes the brito help
     * look. toInt throws if the quantity extra is not an integer string.
     */
    private fun updateProductTypeUI(productType: ProductType?) {
        when (productType) {
            ProductType.VIP_TICKET -> {
                setUpTicketUI(quantity = getQuantity().toInt())
            }
            else -> {
                setUpBritoHelp(quantity = getQuantity().toInt())
            }
        }
    }

    private fun updateBalanceUI(balance: String?) {
        binding.run {
            val balanc = getString(R.string.pay_with_balance_vip, (balance?.toDouble() ?: 0.0).toNumberFormat())
            btnPayWithBalance.text = balanc.validateToggle()
        }
    }

    /**
     * A null inventory shows "0"; unlike the balance label, this text is not passed through
     * validateToggle.
     */
    private fun updateBritoCoinsUI(britoCoins: InventoryData?) {
        binding.run {
            btnPayWithBritoCoin.text = getString(R.string.pay_with_brito_coins, britoCoins?.quantityParsed ?: "0")
        }
    }
    private fun setPayWithBritoCoinActive(active: Boolean) {
        binding.run {
            txtCostBritoCoins.visibility = if (active) VISIBLE else GONE
            btnPayWithBritoCoin.visibility = if (active) VISIBLE else GONE
        }
    }

    /**
     * A null model leaves the screen unchanged. A non-null one sets both price labels and then
     * calls checkWebhook, so this runs both for the local model and for each SuccessGetVip.
     */
    private fun updateUI(model: VipTicketModel?) {
        model?.let {
            binding.run {
                /**
                 * Set Amount values
                 */
                val cash_amount = getString(R.string.balance_currency_format, it.price?.toNumberFormat() ?: "0")
                txtCost.text = cash_amount.validateToggle()
                val briocoin_amount = getString(R.string.or_briocoins, it.britoCoinPrice?.toNumberFormat() ?: "0")
                txtCostBritoCoins.text = briocoin_amount.validateToggle()
            }
            viewModel.checkWebhook()
        }
    }

    /**
     * Builds the model from the extras with string defaults, e.g. productCost "12000",
     * productBritoCost "50" and productQuantity "2" give price 12000.0, britoCoinPrice 50.0 and
     * quantity 2. A missing productType extra makes getProductType throw. updateUI, and with it
     * checkWebhook, runs before setVipModel hands the model to the view model.
     */
    private fun updateLocalUI() {
        viewModel.updateInventory()
        viewModel.updateBalance()
        updateProductTypeUI(getProductType())
        val model: VipTicketModel = VipTicketModel(
            price = getCost().toDouble(),
            britoCoinPrice = getBritoCost().toDouble(),
            id = getId(),
            category = getProductType().value,
            quantity = getQuantity().toInt(),
            itemId = getItemId()
        )
        updateUI(model)
        viewModel.setVipModel(model)
    }

    /**
     * PURCHASE_PAYMENT is grouped with PURCHASE_REJECTED and shows the failed panel.
     * PURCHASE_FINISHED first refreshes balance and inventory, then shows the success panel only
     * for VIP tickets and a dialog for other types; other states are ignored.
     */
    private fun defineViewState(state: WenJoyState) {
        when (state) {
            WenJoyState.PURCHASE_STARTED -> {
                showPendingTransaction()
            }
            WenJoyState.PURCHASE_PAYMENT,
            WenJoyState.PURCHASE_REJECTED -> {
                showFailedTransaction()
            }
            WenJoyState.PURCHASE_FINISHED -> {
                viewModel.updateBalance()
                viewModel.updateInventory()
                when (getProductType()) {
                    ProductType.VIP_TICKET -> {
                        showSuccessTransaction()
                    }
                    else -> {
                        Utils.showDialog(this@BuyTicketsActivity, getString(R.string.successfully_purchase))
                    }
                }
            }
            else -> { }
        }
    }

    private fun setEvents() {
        binding.run {
            btnBack.setOnClickListener {
                onBackPressed()
            }
            imvClose.setOnClickListener {
                onBackPressed()
            }
            // The balance check runs before the payment request, so with too little balance no
            // request is made and only a toast appears.
            btnPayWithBalance.setOnClickListener {
                if (viewModel.hasEnoughBalance()) {
                    viewModel.payTicketWithBalance()
                } else {
                    showToast(R.string.not_enough_balance)
                }
            }
            btnPayWithBritoCoin.setOnClickListener {
                viewModel.payWithBritoCoin()
            }
            // The card form gets the room, the model id held by the view model, the product type
            // and the quantity string; its result comes back through resultLauncher.
            btnPayWithCard.setOnClickListener {
                val intent = Intent(this@BuyTicketsActivity, PSEFormActivity::class.java)
                intent.putExtra("roomId", getRoomId())
                intent.putExtra("productId", viewModel.getVipModelId())
                intent.putExtra("productType", getProductType() as Serializable)
                intent.putExtra("productQuantity", getQuantity())
                resultLauncher.launch(intent)
            }
        }
    }

    /**
     * Both buttons here set RESULT_OK before closing, so the caller sees a completed purchase.
     * Setting imvClose here replaces the plain back listener from setEvents.
     */
    private fun showSuccessTransaction() {
        binding.run {
            /**
             * Set background
             */
            imageView.setBackgroundColor(ContextCompat.getColor(this@BuyTicketsActivity, R.color.greenDarkTransaction))
            contentPrize.visibility = GONE
            contentSuccessFailedTransaction.visibility = VISIBLE
            val titleColor = ContextCompat.getColor(this@BuyTicketsActivity, R.color.White)
            val subtitleColor = ContextCompat.getColor(this@BuyTicketsActivity, R.color.Yellow)
            contentTransaction.run {
                btnClose.visibility = GONE
                iconTransaction.setImageResource(R.drawable.ic_checked_transaction)
                txtTitleTransaction.setText(R.string.success_transaction)
                btnTryAgain.setText(R.string.continuee)
                txtSubtitleTransaction.setText(R.string.you_can_redeem)
                txtDescriptionTransaction.setText(R.string.your_ticket)

                txtTitleTransaction.setTextColor(titleColor)
                txtSubtitleTransaction.setTextColor(subtitleColor)
                txtDescriptionTransaction.setTextColor(subtitleColor)
                /**
                 * listeners
                 */
                btnTryAgain.setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                }
                imvClose.setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Continue closes without setting a result, so the caller gets the default RESULT_CANCELED.
     * The subtitle colour is not set here and keeps whatever the last panel gave it.
     */
    private fun showPendingTransaction() {
        binding.run {
            /**
             * Set background
             */
            imageView.setBackgroundColor(ContextCompat.getColor(this@BuyTicketsActivity, R.color.greenDarkTransaction))
            contentPrize.visibility = GONE
            contentSuccessFailedTransaction.visibility = VISIBLE
            val titleColor = ContextCompat.getColor(this@BuyTicketsActivity, R.color.White)
            contentTransaction.run {
                btnClose.visibility = GONE
                btnTryAgain.setText(R.string.continuee)
                iconTransaction.setImageResource(R.drawable.ic_checked_transaction)
                txtTitleTransaction.setText(R.string.pending_transaction)
                txtSubtitleTransaction.setText(R.string.your_transaction_is_pending)
                txtDescriptionTransaction.setText(R.string.for_execution)

                txtTitleTransaction.setTextColor(titleColor)
                txtDescriptionTransaction.setTextColor(titleColor)
                /**
                 * listeners
                 */
                btnTryAgain.setOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Try again only returns to the start panel; it does not retry the payment. The close button,
     * hidden on the other panels, is shown and goes back.
     */
    private fun showFailedTransaction() {
        binding.run {
            /**
             * Set background
             */
            imageView.setBackgroundColor(ContextCompat.getColor(this@BuyTicketsActivity, R.color.greenDarkTransaction))
            contentPrize.visibility = GONE
            contentSuccessFailedTransaction.visibility = VISIBLE
            val titleColor = ContextCompat.getColor(this@BuyTicketsActivity, R.color.White)
            contentTransaction.run {
                btnClose.visibility = VISIBLE
                btnTryAgain.setText(R.string.buy)
                iconTransaction.setImageResource(R.drawable.ic_failed_transaction)
                txtTitleTransaction.setText(R.string.declined_transaction)
                txtSubtitleTransaction.setText(R.string.you_can_not_buy)
                txtDescriptionTransaction.setText(R.string.the_ticket)

                txtTitleTransaction.setTextColor(titleColor)
                txtSubtitleTransaction.setTextColor(titleColor)
                txtDescriptionTransaction.setTextColor(titleColor)
                /**
                 * listeners
                 */
                btnTryAgain.setOnClickListener {
                    showStartTransaction()
                }
                btnClose.setOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Restores the gradient and the prize content. Listeners set by earlier result panels stay
     * attached to their now hidden views.
     */
    private fun showStartTransaction() {
        binding.run {
            /**
             * Set background
             */
            imageView.background = ContextCompat.getDrawable(this@BuyTicketsActivity, R.drawable.background_gradient_vip)
            contentPrize.visibility = VISIBLE
            contentSuccessFailedTransaction.visibility = GONE
        }
    }

    /**
     * Each getter reads the launching intent anew; absent string extras fall back to "", "1" or
     * "0.0" as written.
     */
    private fun isFromStore() = intent.getBooleanExtra("isFromStore", false)
    private fun getRoomId() = intent.getStringExtra("roomId") ?: ""
    /**
     * The non-null cast throws when the extra is missing or is not a ProductType.
     */
    private fun getProductType() = intent.getSerializableExtra("productType") as ProductType
    private fun getQuantity() = intent.getStringExtra("productQuantity") ?: "1"
    private fun getCost() = intent.getStringExtra("productCost") ?: "0.0"
    private fun getBritoCost() = intent.getStringExtra("productBritoCost") ?: "0.0"
    private fun getId() = intent.getStringExtra("productId") ?: ""
    private fun getItemId() = intent.getStringExtra("productItem_Id") ?: ""

    /**
     * Register Launcher Activity Result
     */
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            when (result.resultCode) {
                // Only RESULT_OK is handled. A missing or wrongly typed webhook_transaction_result
                // extra fails the safe cast and is ignored.
                Activity.RESULT_OK -> {
                    val data : Intent? = result.data
                    (data?.getSerializableExtra("webhook_transaction_result") as? WenJoyState)?.let {
                        defineViewState(state = it)
                    }
                }
            }
        })
}
