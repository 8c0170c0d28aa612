/*
 * Draws a round center button: a translucent halo circle, a solid inner circle and a centered
 * label. Every draw rebuilds all three Paints from the mutable fields, so callers change the look
 * by setting fields through the public methods. The enable and disable methods request a new
 * layout and a redraw. changeCenterRouletteSize does not, so its values appear only at the next
 * draw that something else triggers.
 */
package com.selvetia.android.ui._view.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.selvetia.android.R

class CenteredTextView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : View(
    context,
    attrs,
    defStyle
) {
    private var viewWidth = 0
    private val borderWidth = 4

    private lateinit var paintCenterCircle: Paint
    private lateinit var paintCenterCircleLight: Paint
    private lateinit var textPaintCenter: Paint

    private var circleColor = ContextCompat.getColor(context, R.color.White)
    private var textPaintCenterColor = ContextCompat.getColor(context, R.color.green_roulette_text)

    /**
     * Both radii are raw pixels and are not scaled by screen density.
     */
    private var shadowRadius = 180f
    private var circleRadius = 140f

    /**
     * Holds a resource id, not a size; initComponents resolves it to pixels.
     */
    @DimenRes
    private var textSize = R.dimen.text_super_extra_large

    private fun initComponents() {
        paintCenterCircleLight = Paint()
        paintCenterCircleLight.color = Color.parseColor("#4DFFFFFF")

        paintCenterCircle = Paint()
        paintCenterCircle.color = circleColor

        textPaintCenter = Paint()
        textPaintCenter.textAlign = Paint.Align.CENTER
        textPaintCenter.color = textPaintCenterColor
        textPaintCenter.isAntiAlias = true
        textPaintCenter.isDither = true
        textPaintCenter.typeface = ResourcesCompat.getFont(context, R.font.sf_pro_display_bold)
        textPaintCenter.textSize = resources.getDimension(textSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        viewWidth = width - borderWidth * 2
        // The Paints are rebuilt here so that colors or text size changed since the last frame
        // take effect.
        initComponents()

        // With width 300, viewWidth is 292 and strokeRadius is 146 + 4 = 150, the horizontal
        // center. The same value is used for y, so the circles are vertically centered only when
        // the height equals the width.
        val strokeRadius = (viewWidth / 2 + borderWidth).toFloat()

        canvas.drawCircle(
            strokeRadius,
            strokeRadius,
            shadowRadius,
            paintCenterCircleLight
        )
        canvas.drawCircle(
            strokeRadius,
            strokeRadius,
            circleRadius,
            paintCenterCircle
        )

        // Baseline offset so the text is vertically centered
        val xPos = canvas.width / 2
        // Ascent is negative. With ascent -40 and descent 10, the sum halves to -15, so the
        // baseline sits 15 px below the middle.
        val yPos = (canvas.height / 2 - (textPaintCenter.descent() + textPaintCenter.ascent()) / 2).toInt()

        canvas.drawText(context.getString(R.string.turn), xPos.toFloat(), yPos.toFloat(), textPaintCenter)
    }

    /**
     * This sets fields only and does not call invalidate.
     */
    fun changeCenterRouletteSize(
        mShadowRadius: Float,
        mCircleRadius: Float,
        @DimenRes rouletteCenterTextSize: Int
    ) {
        shadowRadius = mShadowRadius
        circleRadius = mCircleRadius
        textSize = rouletteCenterTextSize
    }

    /**
     * This also resets the text size, which discards any size set by changeCenterRouletteSize.
     */
    fun paintButtonToDisable() {
        textSize = R.dimen.text_super_extra_large
        circleColor = ContextCompat.getColor(context, R.color.Gray_2)
        textPaintCenterColor = ContextCompat.getColor(context, R.color.White)
        requestLayout()
        invalidate()
    }

    fun paintButtonToEnabled() {
        textSize = R.dimen.text_super_extra_large
        circleColor = ContextCompat.getColor(context, R.color.White)
        textPaintCenterColor = ContextCompat.getColor(context, R.color.green_roulette_text)
        requestLayout()
        invalidate()
    }
}
