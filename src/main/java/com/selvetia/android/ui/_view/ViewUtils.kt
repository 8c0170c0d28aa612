package com.selvetia.android.ui._view

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.selvetia.android.R

/**
 * Background colours of selectable views (filters, gender choices) and of the tab indicator.
 */
object ViewUtils {

    /**
     * A selected view gets the highlight colour, an unselected one a transparent background. A
     * null view (nothing selected yet) is ignored.
     */
    fun changeViewBackgroundColor(view: View?, selected: Boolean) {
        if (view == null) return
        val color = if (selected) R.color.green_58 else android.R.color.transparent
        changeViewBackgroundColorTo(view, ContextCompat.getColor(view.context, color))
    }

    /**
     * color is a packed ARGB value. A view with a background shape keeps its shape and is tinted.
     */
    fun changeViewBackgroundColorTo(view: View, color: Int) {
        if (view.background == null) {
            view.setBackgroundColor(color)
        } else {
            view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }
}
