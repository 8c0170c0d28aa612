/*
 * Provides a toolbar with a title and a back icon, inflated from a layout. The title comes from
 * the android:text XML attribute or the title property, while click listeners and icon changes go
 * to the back icon.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.R

class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups resolve on first use, which happens only after init has inflated the layout.
     */
    private val textViewTitle by lazy {
        findViewById<TextView>(R.id.textView_title)
    }

    private val iconBack by lazy {
        findViewById<ImageView>(R.id.back_icon)
    }

    init {
        inflate(context, R.layout.toolbar_layout, this)
        attrs?.let {
            initAttrs(it)
        }
    }

    private fun initAttrs(attrs: AttributeSet) {
        // Only android:text is requested, so index 0 reads it; the title stays null when it is
        // unset.
        val attr = intArrayOf(android.R.attr.text)
        val a = context.obtainStyledAttributes(attrs, attr)

        init(a.getText(0))
        // Recycled after the read, as TypedArray requires.
        a.recycle()
    }

    private fun init(title: CharSequence?) {
        textViewTitle.text = title
    }

    var title: CharSequence?
        get() = textViewTitle.text
        set(title) {
            textViewTitle.text = title
        }

    /**
     * The listener is attached to the back icon, not to the toolbar itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        iconBack.setOnClickListener(listener)
    }

    /**
     * icon is a drawable resource id.
     */
    fun setIcon(icon: Int) {
        iconBack.setImageDrawable(context.getDrawable(icon))
    }
}
