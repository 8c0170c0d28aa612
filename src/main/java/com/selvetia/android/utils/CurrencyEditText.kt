/*
 * Edit text that rewrites its content as whole US dollars after every edit. Its text watcher
 * strips dollar signs, commas and dots, parses the digits that remain as a BigInteger, writes back
 * the formatted string and puts the cursor at the end. getCleanString and textAsInt give callers
 * the same stripped digits.
 */
package com.selvetia.android.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.selvetia.android.R
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Locale

class CurrencyEditText @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                                 defStyle: Int = R.attr.editTextStyle) : AppCompatEditText(context, attributeSet, defStyle) {
    private val numberFormat: NumberFormat by lazy {
        with(NumberFormat.getCurrencyInstance(Locale.US)) {
            // No cents are shown, so 1234 formats as "$1,234".
            maximumFractionDigits = 0
            this
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // The watcher detaches itself first, because setText would otherwise call
            // afterTextChanged again and loop.
            removeTextChangedListener(this)
            // Typing 5 after "$1,23" gives "$1,235", which cleans to "1235" and formats back to
            // "$1,235".
            val parsed = BigInteger(getCleanString())
            val formatted = numberFormat.format(parsed)

            setText(formatted)
            setSelection(formatted.length)
            addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    init {
        addTextChangedListener(textWatcher)
    }

    fun getCleanString(): String {
        // Dots are stripped as well, so "12.50" becomes "1250"; a blank result becomes "0", and an
        // empty field shows "$0".
        val replaceable = "[\$,.]".toRegex()
        return text.toString().replace(replaceable, "").let { str ->
            if (str.isBlank()) "0" else str
        }
    }

    /**
     * Parses the same digits as an Int, whereas the watcher uses a BigInteger.
     */
    val textAsInt: Int get() = getCleanString().toInt()
}
