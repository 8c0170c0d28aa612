/*
 * Compound row inflated into this ConstraintLayout. Its icon and icon text come from the
 * BalanceItem styleable attributes at construction, and setters replace the item text, icon text
 * or icon later. The end action's visibility and click handler are set together in one call.
 */
package com.selvetia.android.ui._view.balance

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.selvetia.android.R
import com.selvetia.android.databinding.LayoutBalanceItemBinding
import androidx.constraintlayout.widget.ConstraintLayout

class BalanceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the layout's views become direct children of this view. The field is
     * declared before init, so it already exists when init uses it.
     */
    private val binding = LayoutBalanceItemBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        val styledAttrs: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.BalanceItem, 0, 0)
        // index 1: text shown next to the icon, index 0: icon drawable
        styledAttrs.getString(1)?.let {
            setIconText(it)
        }
        setIcon(styledAttrs.getResourceId(0, 0))
        // This comes after both reads, since a recycled TypedArray must not be read again.
        styledAttrs.recycle()
    }

    fun setItemText(text : String) {
        binding.txtItem.text = text
    }

    fun setIconText(text : String) {
        binding.txtIcon.text = text
    }

    fun setIcon(icon : Int) {
        binding.icon.setImageResource(icon)
    }

    fun setOnAddClickListener(showDescription: Boolean ,actionClick : ()-> Unit) {
        binding.apply {
            contentIconEnd.visibility = if (showDescription) View.VISIBLE else View.GONE
            contentIconEnd.setOnClickListener {
                actionClick.invoke()
            }
        }
    }


}
