/*
 * Compound view that shows an icon beside a label on a card background, with both read from
 * android:src and android:text in layout XML; the constructor inflates the child layout, then
 * reads those attributes and applies them.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.R

class AccountItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation must come first because init looks up the icon and label by id and casts them,
        // which fails if the children are not yet present.
        inflate(context, R.layout.layout_account_item, this)
        // Without XML attributes, as when built in code, init never runs, so there is no
        // background, no padding and empty children.
        attrs?.let { initAttrs(it) }
    }

    private fun init(imageRes: Drawable?, textRes: CharSequence) {
        setBackgroundResource(R.drawable.card_shape)
        // The values are raw pixels, not dp, so the inset changes with screen density.
        setPadding(50, 0, 50, 0)

        (findViewById<View>(R.id.imageView_option) as ImageView).setImageDrawable(imageRes)
        (findViewById<View>(R.id.textView_option) as TextView).text = textRes
    }

    // Reads android:src and android:text from the XML attributes
    private fun initAttrs(attrs: AttributeSet?) {
        val attrsString = intArrayOf(android.R.attr.src, android.R.attr.text)
        val typedArray = context.obtainStyledAttributes(attrs, attrsString)
        val imageRes = typedArray.getDrawable(0)
        // lastIndex is 1 for this two-element array, which is the position of android.R.attr.text
        // in the returned TypedArray.
        val textRes = typedArray.getText(attrsString.lastIndex)
        init(imageRes, textRes)
        typedArray.recycle()
    }
}
