package com.selvetia.android.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that draws with the given font instead of a named family; a null font leaves
 * the text's own typeface.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        newType?.let { ds.typeface = it }
    }

    override fun updateMeasureState(paint: TextPaint) {
        newType?.let { paint.typeface = it }
    }
}
