/*
 * A product card view with a left icon or text, a title, up to three quantity buttons and two
 * price buttons, one for coins and one for balance. Init inflates the binding, applies the type
 * from the XML attribute and wires the quantity clicks through setEvents. Callers then set the
 * type, the quantities and the price lists. A quantity click stores the chosen index and copies
 * the matching prices onto both price buttons, and a price-button click passes that index to the
 * caller. The default selection happens inside setCostCoin, so balance prices set after it only
 * appear on the next quantity click.
 */
package com.selvetia.android.ui._view.product

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.databinding.ItemProductBinding
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils

class ItemProduct @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Index (0 to 2) of the highlighted quantity button, which the price-button callbacks receive.
     */
    private var positionSelected = 0
    /**
     * Stays empty until a quantity button is clicked, and the price buttons ignore clicks while it
     * is empty.
     */
    private var quantitySelected = ""
    /**
     * Price at the selected index, or "" when britoPrices has no entry there.
     */
    private var britoCostSelected = ""
    private var britoPrices : List<String>  = listOf()
    private var balanceCostSelected = ""
    private var balancePrices : List<String>  = listOf()

    private var binding: ItemProductBinding
    init {
        binding = ItemProductBinding.inflate(LayoutInflater.from(context), this, true)
        // Reads the first attribute of the ItemProduct styleable, with 0 as the default, so a view
        // declared without it gets the first layout in setTypeUI(Int).
        val attributes: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemProduct, 0, 0)
        setTypeUI(attributes.getInt(0, 0))
        attributes.recycle()

        setEvents()
    }

    /**
     * Maps the enum onto the integer codes of setTypeUI(Int), and any other value leaves the UI
     * unchanged.
     */
    fun setTypeUI(type: ProductType) {

        when (type) {
            ProductType.BRITO_HELP -> setTypeUI(0)
            ProductType.VIP_TICKET -> setTypeUI(1)
            ProductType.BALANCE -> setTypeUI(2)
            else -> {}
        }
    }

    fun setTypeUI(type: Int): ItemProductBinding = binding.apply {

        // Clears the previous type's icon, tint and text first, so switching types leaves nothing
        // behind; an unknown code leaves the left side hidden and the titles unchanged.
        hideAllLeftElements()

        when (type) {
            0 -> {
                iconLeft.visibility = VISIBLE
                iconLeft.setImageResource(R.drawable.ic_brito_help)
                txtTitleLeft.setText(R.string.brito_helps_exclaimed)
                txtTitleRight.setText(R.string.buy_)
            }
            1 -> {
                iconLeft.visibility = VISIBLE
                iconLeft.setImageResource(R.drawable.ic_ticket_vip)
                // Only the VIP icon is tinted, and hideAllLeftElements removes the tint again.
                iconLeft.setColorFilter(ContextCompat.getColor(context, R.color.gray_light), PorterDuff.Mode.SRC_IN)
                txtTitleLeft.setText(R.string.brito_tickets_exclaimed)
                txtTitleRight.setText(R.string.buy_)
            }
            2 -> {
                textLeft.visibility = VISIBLE
                txtTitleLeft.setText(R.string.real_money_exclaimed)
                txtTitleRight.setText(R.string.redeem_)
            }
        }
    }

    private fun hideAllLeftElements(): ItemProductBinding = binding.apply {
        iconLeft.visibility = GONE
        iconLeft.clearColorFilter()
        textLeft.visibility = GONE
    }

    /**
     * Shows only the first three entries, and extra entries are ignored. Buttons beyond the list
     * size keep their previous visibility and text.
     */
    fun addQuantities(type: ProductType, quantities: List<String>): ItemProductBinding = binding.apply {
        quantities.forEachIndexed { index, quantity ->

            val quantityState = Utils.getString(if (type == ProductType.BALANCE) R.string.quantity_dollar else R.string.quantity_x, quantity)

            when (index) {
                0 -> {
                    quantityOne.visibility = VISIBLE
                    quantityOne.text = quantityState
                }
                1 -> {
                    quantityTwo.visibility = VISIBLE
                    quantityTwo.text = quantityState
                }
                2 -> {
                    quantityThree.visibility = VISIBLE
                    quantityThree.text = quantityState
                }
            }

        }
    }

    /**
     * A null list hides the coin button but still attaches the listener. The performClick below
     * selects the first quantity, so the buttons show index 0 prices. If quantityOne has no text,
     * quantitySelected stays "" and price clicks do nothing.
     */
    fun setCostCoin(value: List<String>?, actionClick: (Int) -> Unit): ItemProductBinding = binding.apply {
        britoCostCoin.visibility = VISIBLE
        if (value != null) britoPrices = value
        else britoCostCoin.visibility = GONE
        this.britoCostCoin.setOnClickListener {
            if (quantitySelected.isNotEmpty()) actionClick(positionSelected)
        }

        //set default quantity
        quantityOne.performClick()
    }

    /**
     * The balance button is hidden when no list is given or when the remote-config toggle is on.
     * Its text is set only by quantity clicks, not here.
     */
    fun setCostBalance(value: List<String>?, actionClick: (Int) -> Unit): ItemProductBinding = binding.apply {
        if (value == null)
            britoCostBalance.visibility = GONE
        else {
            balancePrices = value
            britoCostBalance.visibility = if (PreferencesUtils.remoteConfig.androidMagicToggle) GONE else VISIBLE
        }
        this.britoCostBalance.setOnClickListener {
            if (quantitySelected.isNotEmpty()) actionClick(positionSelected)
        }
    }
    /**
     * Each button is tied to a fixed index. Example: with britoPrices ["10","20"] and
     * balancePrices ["5"], clicking quantityTwo shows "20" on the coin button and "" on the
     * balance button, and sets positionSelected to 1.
     */
    private fun setEvents(): ItemProductBinding {
        val drawableButtonGreen = ContextCompat.getDrawable(context, R.drawable.bg_btn_green_rounded)
        val textColorButtonGreen = ContextCompat.getColor(context, R.color.White)

        binding.quantityOne.setOnClickListener {
            resetQuantitiesSelection()
            binding.quantityOne.background = drawableButtonGreen
            binding.quantityOne.setTextColor(textColorButtonGreen)
            quantitySelected = binding.quantityOne.text.toString()
            britoCostSelected = britoPrices.getOrElse(0) { "" }
            binding.britoCostCoin.text = britoPrices.getOrElse(0) { "" }
            positionSelected = 0
            // Same result as getOrElse(0) on balancePrices.
            balanceCostSelected = if (balancePrices.isNotEmpty()) balancePrices[0] else ""
            binding.britoCostBalance.text = if (balancePrices.isNotEmpty()) balancePrices[0] else ""
        }

        binding.quantityTwo.setOnClickListener {
            resetQuantitiesSelection()
            binding.quantityTwo.background = drawableButtonGreen
            binding.quantityTwo.setTextColor(textColorButtonGreen)
            quantitySelected = binding.quantityTwo.text.toString()
            britoCostSelected = britoPrices.getOrElse(1) { "" }
            binding.britoCostCoin.text = britoPrices.getOrElse(1) { "" }
            positionSelected = 1
            balanceCostSelected = balancePrices.getOrElse(1) { "" }
            binding.britoCostBalance.text = balancePrices.getOrElse(1) { "" }
        }

        binding.quantityThree.setOnClickListener {
            resetQuantitiesSelection()
            binding.quantityThree.background = drawableButtonGreen
            binding.quantityThree.setTextColor(textColorButtonGreen)
            quantitySelected = binding.quantityThree.text.toString()
            britoCostSelected = britoPrices.getOrElse(2) { "" }
            binding.britoCostCoin.text = britoPrices.getOrElse(2) { "" }
            positionSelected = 2
            balanceCostSelected = balancePrices.getOrElse(2) { "" }
            binding.britoCostBalance.text = balancePrices.getOrElse(2) { "" }
        }

        return binding
    }

    /**
     * Restores all three buttons to the white, green-bordered style. It leaves quantitySelected
     * and positionSelected as they were, so calling it alone does not clear the selection.
     */
    fun resetQuantitiesSelection(): ItemProductBinding {
        //set default background for buttons
        val drawableButtonNormal = ContextCompat.getDrawable(context, R.drawable.bg_btn_white_border_green)
        val textColorButtonNormal = ContextCompat.getColor(context, R.color.green_58)
        binding.quantityOne.background = drawableButtonNormal
        binding.quantityTwo.background = drawableButtonNormal
        binding.quantityThree.background = drawableButtonNormal

        //set green color text
        binding.quantityOne.setTextColor(textColorButtonNormal)
        binding.quantityTwo.setTextColor(textColorButtonNormal)
        binding.quantityThree.setTextColor(textColorButtonNormal)

        return binding
    }
}
