/*
 * Draws its text twice so that the letters get an outline: one normal fill pass, then a stroke
 * pass in a separate color and width. The stroke settings are read once from XML attributes during
 * construction and kept in the private fields below. The stroke is set up only when the color
 * attribute is present; otherwise the fields keep their zero or null defaults. onDraw changes the
 * shared text paint and the text color for the second pass, then puts the fill style and the
 * original color back.
 */
package com.selvetia.android.ui._view.textViewBorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.selvetia.android.R

class TextViewBordered @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Outline width in pixels; it stays 0 unless the color attribute was supplied.
     */
    private var strokeWidth: Float = 0.toFloat()

    private var strokeColor: Int = 0

    /**
     * Stays null when the join code is not 0, 1 or 2; onDraw then keeps whatever join the paint
     * already has.
     */
    private var strokeJoin: Paint.Join? = null

    private var strokeMiter: Float = 0.toFloat()

    init {
        if (attrs != null) {
            initAttrs(attrs)
        }
    }

    private fun initAttrs(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TextViewBordered, 0, 0)
        // Styleable indices: 1 = color, 2 = join, 3 = miter, 4 = width
        if (typedArray.hasValue(1)) {
            // Defaults when an attribute is absent: width 1 px, miter 10, color black and join
            // code 0.
            val strokeWidth = typedArray.getDimensionPixelSize(4, 1)
            val strokeColor = typedArray.getColor(1, Color.BLACK)
            val strokeMiter = typedArray.getDimensionPixelSize(3, 10)
            var strokeJoin: Paint.Join? = null
            // Maps the join code to a Paint.Join; for example 2 gives ROUND, and any code outside
            // 0–2 leaves the join null.
            val join = typedArray.getInt(2, 0)
            if (join == 0) {
                strokeJoin = Paint.Join.MITER
            } else if (join == 1) {
                strokeJoin = Paint.Join.BEVEL
            } else if (join == 2) {
                strokeJoin = Paint.Join.ROUND
            }
            setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter)
        }
        // The typed array must not be read after it is recycled, so every value is taken out
        // above.
        typedArray.recycle()
    }

    private fun setStroke(width: Int, color: Int, join: Paint.Join?, miter: Int) {
        strokeWidth = width.toFloat()
        strokeColor = color
        strokeJoin = join
        strokeMiter = miter.toFloat()
    }

    /**
     * The filled text is drawn first and the stroke second, so the outline sits on top of the
     * glyph edges.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The color is saved here because setTextColor below replaces it for the stroke pass.
        val currentTextColor = currentTextColor
        val paint = paint
        paint.style = Paint.Style.STROKE
        strokeJoin?.let { paint.strokeJoin = it }
        paint.strokeMiter = strokeMiter

        setTextColor(strokeColor)

        paint.strokeWidth = strokeWidth

        super.onDraw(canvas)

        // Putting back FILL and the saved color keeps the next draw and any other user of this
        // paint from inheriting the stroke setup.
        paint.style = Paint.Style.FILL
        setTextColor(currentTextColor)
    }

}
