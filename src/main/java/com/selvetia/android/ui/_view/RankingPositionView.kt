/*
 * Draws a three-block podium as custom graphics: two side blocks, each half the view width, and a
 * narrower centre block drawn last so it overlaps them. onSizeChanged builds the two vertical
 * gradients and the centre width from the new size. onDraw reuses them, along with one shared
 * Paint and Path, for every block. Each block is a tapering body filled with a gradient under a
 * flat-colored top face.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class RankingPositionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val path = Path()

    private var linearGradientFirstPlace: LinearGradient? = null
    private var linearGradientOthers: LinearGradient? = null

    private val colorsFirstPlace = intArrayOf(0XFFFFC500.toInt(), 0XFF19D265.toInt())
    private val colorsOthers = intArrayOf(0XFF19D265.toInt(), 0XFF00899C.toInt())

    /**
     * Fraction of a block's height taken by its top face; the body starts below it.
     */
    private val topPartHeight = 0.1f
    /**
     * Centre block width, set to the view width divided by 2.5 in onSizeChanged; zero until then.
     */
    private var firstPlaceWidth = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both gradients run vertically from the top to the bottom of the view along its
        // horizontal centre, clamping beyond the ends.
        linearGradientFirstPlace= LinearGradient((w/2).toFloat(), 0f, (w/2).toFloat(), height.toFloat(), colorsFirstPlace, null, Shader.TileMode.CLAMP)
        linearGradientOthers= LinearGradient((w/2).toFloat(), 0f, (w/2).toFloat(), height.toFloat(), colorsOthers, null, Shader.TileMode.CLAMP)
        firstPlaceWidth = w/2.5f
    }

    override fun onDraw(canvas: Canvas) {
        // Side blocks: the left one starts at 30% of the height, the right one at 60%, both half
        // the width.
        drawCube(canvas, linearGradientOthers, 0XFF98FFC2.toInt(), 0.2f, 0f, height *0.3f, width/2f, height.toFloat())
        drawCube(canvas, linearGradientOthers, 0XFF98FFC2.toInt(), 0.2f, width/2f, height *0.6f, width/2f, height.toFloat())

        // Centered on width/2 and drawn after the side blocks so it covers their inner edges; with
        // width 500 it spans x 150 to 350.
        drawCube(canvas, linearGradientFirstPlace, 0XFFFFEFB7.toInt(), 0.1f, width/2f - (firstPlaceWidth/2), 0f, firstPlaceWidth, height.toFloat())
    }

    /**
     * Draws one block in a box at (x, y) of size w by h; bottomDifference is the fraction by which
     * each bottom corner is pulled inward.
     */
    private fun drawCube(canvas: Canvas, shader: Shader?, topColor: Int, bottomDifference: Float, x: Float, y: Float, w: Float, h: Float) {
        // rewind clears the shared path while keeping its storage for reuse.
        path.rewind()

        paint.shader = shader
        // Body trapezoid: for the centre block with x 150, w 200, h 200, its top edge is at y 20
        // from x 150 to 350 and its bottom edge at y 200 from x 170 to 330.
        path.moveTo(x, y + (h * topPartHeight))
        path.lineTo(x + w, y + (h * topPartHeight))
        path.lineTo(x + (w * (1 - bottomDifference)), y + h)
        path.lineTo(x + (w * bottomDifference), y + h)
        path.lineTo(x, y + (h * topPartHeight))

        canvas.drawPath(path, paint)
        path.rewind()

        // The shader must be cleared, otherwise it would override the flat top color.
        paint.shader = null
        paint.color = topColor
        path.moveTo(x, y + (h * topPartHeight))
        // The top face narrows to the middle 40% of the width at y, e.g. x 210 to 290 for the
        // centre block above.
        path.lineTo(x + (w * 0.3f), y)
        path.lineTo(x + (w  * 0.7f), y)
        path.lineTo(x + w, y + (h * topPartHeight))
        path.lineTo(x, y + (h * topPartHeight))

        canvas.drawPath(path, paint)
   }

}
