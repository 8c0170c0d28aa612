/*
 * Shows one withdrawal record as a card with a date and an amount. The layout is inflated only in
 * init. When the view is built from XML, the constructor calls init itself, passing a literal date
 * text and the android:text value as the amount.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.R

class WithdrawRecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textViewDate by lazy {
        findViewById<TextView>(R.id.textView_date)
    }

    private val textViewAmount by lazy {
        findViewById<TextView>(R.id.textView_amount)
    }

    init {
        attrs?.let {
            initAttrs(it)
        }
    }

    /**
     * Must run before setDate or setAmount, because their lazy lookups need the inflated views;
     * the padding is 50 raw pixels on the left and right.
     */
    fun init(date: CharSequence, amount: CharSequence) {
        setBackgroundResource(R.drawable.card_shape)
        setPadding(50, 0, 50, 0)
        inflate(context, R.layout.layout_withdraw_record_item, this)
        textViewDate.text = date
        textViewAmount.text = amount
    }

    private fun initAttrs(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        // An unset android:text gives an empty amount instead of null.
        init("25/06/2019 · 3:56 p.m.", a.getText(0) ?: "")
        a.recycle()
    }

    fun setDate(date: CharSequence) {
        textViewDate.text = date
    }

    fun setAmount(amount: CharSequence) {
        textViewAmount.text = amount
    }
}
