/*
 * Phone input that pairs a country code picker with a number field inside this FrameLayout and
 * returns the combined number in plus-prefixed form.
 */
package com.selvetia.android.ui._view.phoneNumberField

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selvetia.android.databinding.PhoneNumberFieldLayoutBinding

@SuppressLint("CustomViewStyleable")
class PhoneNumberField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PhoneNumberFieldLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let { initAttrs(it) }
    }

    private fun initAttrs(attrs: AttributeSet) {
        val textAttrs = intArrayOf(android.R.attr.text)
        val styledAttributes = context.obtainStyledAttributes(attrs, textAttrs).apply {
            recycle()
        }
        // Links the typed number to the picker so that fullNumberWithPlus includes it. This runs
        // only from init when attrs is non-null, so a field built in code without attributes is
        // never linked.
        binding.ccpCode.registerCarrierNumberEditText(binding.etPhone)
    }

    // Blank while no number is typed (the picker alone would give just the country code).
    fun getPhoneNumberWithCode(): String = if (binding.etPhone.text.isBlank()) "" else binding.ccpCode.fullNumberWithPlus
}
