/*
 * Draws a square, padded roulette wheel of coloured pie slices, each labelled with its item's
 * quantity along an arc and marked with a rotated decorator bitmap, then overlays a white ring and
 * a gray ring. onMeasure sets the square size, padding, radius and centre that onDraw and its
 * helpers read. onDraw rebuilds every Paint from the current size fields on each pass, so changes
 * made by changeRouletteSize show after a redraw. Spinning turns the whole View through its
 * rotation property. actionRoulette does a single decelerating spin, while startRouletteIndefinite
 * loops linearly and stopRoulette reuses that shared animator and the angle recorded during the
 * loop to slow onto a slot.
 */
package com.selvetia.android.ui._view.roulette

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.selvetia.android.R
import com.selvetia.android.data.constants.TEXT_ROULETTE_ITEMS_SPACING
import java.util.Random

/**
 * Milliseconds added to actionRoulette's duration for each full turn.
 */
private const val TIME_IN_WHEEL = 1500L
/**
 * Length of one linear turn in startRouletteIndefinite, and the per-turn unit in stopRoulette's
 * duration.
 */
private const val TIME_IN_WHEEL_INDEFINITE = 1000L
/**
 * The random turn count is nextInt(MAX - MIN) + MIN, which gives 2 to 7 full turns.
 */
private const val MIN = 2
private const val MAX = 8
/**
 * Default stroke widths, ring insets and decorator bitmap size in pixels, which seed the matching
 * fields that changeRouletteSize can alter.
 */
const val BORDER_ROULETTE_WIDTH = 8f
const val BLACK_BORDER_WIDTH = 42f
const val WHITE_LINE_ROULETTE_RADIUS = 50f
const val BLACK_ROULETTE_BORDER_RADIUS = 21f
const val MINI_BUTTONS_ROULETTE_SIZE = 30

class CircleRouletteView : View {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private lateinit var paintBorder: Paint
    private lateinit var paintGrayBorder: Paint
    private lateinit var archPaint: Paint
    private lateinit var textPaint: Paint
    private var range = RectF()
    private val borderWidth = 2
    private var mImagePadding = 0
    private lateinit var animator: ObjectAnimator
    private var paintBorderStrokeWidth = BORDER_ROULETTE_WIDTH
    private var paintGrayBorderStrokeWidth = BLACK_BORDER_WIDTH
    /**
     * Holds a dimen resource id, not a size; initComponents resolves it with getDimension.
     */
    private var textSize = R.dimen.text_super_large
    private var whiteLineRadiusCircle = WHITE_LINE_ROULETTE_RADIUS
    private var blackBorderRadiusCircle2 = BLACK_ROULETTE_BORDER_RADIUS
    private var miniButtonsSize = MINI_BUTTONS_ROULETTE_SIZE
    /**
     * Latest angle written by the indefinite animator's update listener; stopRoulette starts its
     * deceleration from here so the wheel does not jump.
     */
    private var startPosition = 0f
    private var textSpacing = TEXT_ROULETTE_ITEMS_SPACING

    // Roulette Background Color
    private var mWheelBackground = 0

    // Padding of the Roulette View
    private var padding = 0
    /**
     * Set in onMeasure to width minus both paddings; range uses it as the side of the arc bounds,
     * so slices span from padding to padding + radius.
     */
    private var radius = 0
    private var viewWidth = 0
    private var center = 0
    private val mWheelItems = mutableListOf<WheelElement>()

    /**
     * Every spin listener sets this true on start and false on end; a cancel leaves it unchanged.
     */
    var isAnimating = false

    /**
     * Returns the backing list itself, so a later addWheelItems call changes what a caller holds.
     */
    fun getWheelItems(): List<WheelElement> {
        return mWheelItems
    }

    /**
     * Only the border stroke is scaled, and it is scaled again on every call; the other sizes are
     * replaced. The view is resized by multiplying its current layoutParams, so those must be set
     * and hold pixel sizes. For example, 300x300 params with rouletteSize 1.5 become 450x450.
     */
    fun changeRouletteSize(rouletteSize: Float, mPaintGrayBorderStrokeWidth: Float, rouletteTextSize: Int, spacingText: Float,
                           mWhiteLineRadiusCircle: Float, mBlackBorderRadiusCircle2: Float, mMiniButtonsSize: Int) {
        paintBorderStrokeWidth *= rouletteSize
        paintGrayBorderStrokeWidth = mPaintGrayBorderStrokeWidth
        textSize = rouletteTextSize
        whiteLineRadiusCircle = mWhiteLineRadiusCircle
        blackBorderRadiusCircle2 = mBlackBorderRadiusCircle2
        miniButtonsSize = mMiniButtonsSize
        val params = layoutParams
        params.height = (layoutParams.height * rouletteSize).toInt()
        params.width = (layoutParams.width * rouletteSize).toInt()
        layoutParams = params
        textSpacing = spacingText
    }

    /**
     * Runs at the start of every onDraw so the paints and arc bounds follow the latest size fields
     * and the measured padding and radius. For example, padding 5 and radius 390 give a range of
     * 5..395 on both axes.
     */
    private fun initComponents() {
        paintBorder = Paint()
        paintBorder.color = Color.WHITE
        paintBorder.strokeWidth = paintBorderStrokeWidth
        paintBorder.style = Paint.Style.STROKE

        paintGrayBorder = Paint()
        paintGrayBorder.color = Color.parseColor("#43484d")
        paintGrayBorder.strokeWidth = paintGrayBorderStrokeWidth
        paintGrayBorder.style = Paint.Style.STROKE

        archPaint = Paint()
        archPaint.isAntiAlias = true
        archPaint.isDither = true // set the dither to true

        textPaint = Paint()
        textPaint.color = Color.WHITE
        textPaint.isAntiAlias = true
        textPaint.isDither = true // set the dither to true
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.sf_pro_display_bold)
        textPaint.textSize = resources.getDimension(textSize).toFloat()

        range = RectF(
            padding.toFloat(), padding.toFloat(), (padding + radius).toFloat(),
            (padding + radius).toFloat()
        )
    }

    /**
     * Replaces all items and requests a redraw; the next onDraw splits 360° evenly over the new
     * count.
     */
    fun addWheelItems(wheelItems: List<WheelElement>) {
        mWheelItems.clear()
        mWheelItems.addAll(wheelItems)
        this.invalidate()
    }

    fun wheelItemsCount() = mWheelItems.size

    fun actionRoulette(stopPosition: Int, actionFinishAnim: () -> Unit) {
        // gaps is this slot's share of a turn by integer division, and the spin ends at gaps
        // degrees after timeDelay full turns. For example, 8 items, stopPosition 3 and timeDelay 4
        // give gaps 135, a 1575° rotation and 6000 + 540 = 6540 ms. An empty item list makes the
        // division throw ArithmeticException.
        val gaps = (360 * stopPosition / mWheelItems.size)
        val timeDelay = Random().nextInt(MAX - MIN) + MIN

        val milliseconds = (timeDelay.toLong() * TIME_IN_WHEEL + gaps.toLong() * 4)

        // Always starts from 0°, so any earlier rotation is dropped when the spin begins.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, (timeDelay * 360 + gaps).toFloat())
        animator.duration = milliseconds  // milliseconds
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                // Runs the caller's callback only after a normal end.
                actionFinishAnim()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Overwrites animator with a looping 0-360° linear turn; with INFINITE repeats it ends only
     * when stopped, and stopRoulette later takes this animator over.
     */
    fun startRouletteIndefinite() {
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = TIME_IN_WHEEL_INDEFINITE
        animator.repeatCount = ObjectAnimator.INFINITE // Set repeat count
        animator.interpolator = LinearInterpolator() // Set a continuous rotation

        // removeAllListeners in stopRoulette does not remove update listeners, so startPosition
        // keeps tracking the angle during the deceleration too.
        animator.addUpdateListener { animation ->
            startPosition = animation.animatedValue as Float // Set the starting position to the current value
        }
        animator.start()
    }

    fun stopRoulette(stopPosition: Int, actionFinishAnim: () -> Unit) {
        // Returns without doing anything if no spin has created the lateinit animator yet.
        if (!this::animator.isInitialized) return

        val gaps = (360 * stopPosition / mWheelItems.size)
        val timeDelay = Random().nextInt(MAX - MIN) + MIN

        val newAngle = timeDelay * 360 + gaps
        val milliseconds = (timeDelay.toLong() * TIME_IN_WHEEL_INDEFINITE + gaps.toLong() * 2)
        // Adds a second copy of milliseconds minus the part of one loop already covered, since
        // 1000/(360/startPosition) equals 1000·startPosition/360 in Float. For example, timeDelay
        // 3 and gaps 135 give 3270, and startPosition 90 subtracts 250, so the result is 6290 ms.
        // At startPosition 0 the division yields Infinity and nothing is subtracted.
        val milliseconds2 = milliseconds + (milliseconds - (TIME_IN_WHEEL_INDEFINITE / (360/startPosition))).toLong()

        animator.duration = milliseconds2 // Set the duration for the animation
        // Continues from the looped angle to several full turns plus gaps, so the final angle
        // matches actionRoulette's for the same stopPosition.
        animator.setFloatValues(startPosition, newAngle.toFloat()) // Set the start and end values for the rotation
        // Clears the INFINITE repeat so this run ends and fires onAnimationEnd.
        animator.repeatCount = 0

        animator.interpolator = DecelerateInterpolator() // Apply deceleration interpolator to slow down the animation gradually
        // Drops the indefinite loop's listener so only the new one below handles the end.
        animator.removeAllListeners()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                actionFinishAnim()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
    * Function that fill the background of the View
    * @param canvas
    */
    private fun drawWheelBackground(canvas: Canvas) {
        // mWheelBackground is 0, an ARGB value that is fully transparent, so this circle of radius
        // center draws nothing visible.
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.color = mWheelBackground
        canvas.drawCircle(center.toFloat(), center.toFloat(), center.toFloat(), paint)
    }

    private fun drawText(canvas: Canvas, tempAngle: Float, sweepAngle: Float, text: String) {
        val path = Path()
        path.addArc(range, tempAngle, sweepAngle)

        // DRAW THE NUMBERS
        viewWidth = ((width - (borderWidth * 2)))

        // Centres the label on its slice's arc: the arc is π·radius/n long because range's side is
        // radius, so the offset is half of that minus half the text width. For example, radius
        // 390, 4 items and 40 px of text give 153 − 20 = 133.
        val offset = ((radius * Math.PI / (mWheelItems.size) / 2 - (textPaint.measureText(text) / 2)).toInt())
        textPaint.letterSpacing = textSpacing
        // The vertical offset radius/6 − 3 in integer math, 62 for radius 390, moves the text
        // below the clockwise arc, toward the centre.
        canvas.drawTextOnPath(text, path, offset.toFloat(), (radius / 2 / 3 - 3).toFloat(), textPaint)
    }

    /**
     * Draw the Roulette Wheel Elements
     * @param canvas Element for all roulette wheel
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawWheelBackground(canvas!!)

        // Initialize the components (paint)
        initComponents()

        // Initialize the every pie-slices angle
        val everyItemsAngle = if (mWheelItems.isNotEmpty()) 360f / mWheelItems.size else 0f
        // Slices start half a slice past 234°; with 4 items each is 90° and the first starts at
        // 279°.
        var rotationAngle = (everyItemsAngle / 2) + 234f

        // Draw the Wheel Pie Slices with Text
        for (i in 0 until mWheelItems.size) {
            archPaint.color = this.mWheelItems[i].color
            // useCenter true closes each arc to the centre of range, forming a pie slice.
            canvas.drawArc(range, rotationAngle, everyItemsAngle, true, archPaint)
            drawText(canvas, rotationAngle, everyItemsAngle, "${this.mWheelItems[i].item.quantity}")
            drawImageDecorator(canvas, rotationAngle)
            rotationAngle += everyItemsAngle
        }

        // Border in the internal part of roulette
        canvas.drawCircle(((viewWidth / 2 + borderWidth).toFloat()),
            ((viewWidth / 2 + borderWidth).toFloat()), (viewWidth / 2 + borderWidth - whiteLineRadiusCircle)
            .toFloat(), paintBorder)

        // Border in the internal part of roulette
        canvas.drawCircle(((viewWidth / 2 + borderWidth).toFloat()),
         ((viewWidth / 2 + borderWidth).toFloat()), (viewWidth / 2 + borderWidth - blackBorderRadiusCircle2)
        .toFloat(), paintGrayBorder)

        // Draw the small circles in the gray
        var startAngle = (everyItemsAngle / 2) + 234f

        // Draws the decorators again at the same angles after the rings so they sit on top of
        // them.
        for (position in 0 until mWheelItems.size) {
            drawImageDecorator(canvas, startAngle)
            startAngle += everyItemsAngle
        }
    }

    /**
    * OnMeasure function of the View
    * @param widthMeasureSpec The Width of the View that calls the measure()
    * @param heightMeasureSpec The Height of the View that calls the measure()
    */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square of the smaller measured side. For example, 400x500 with paddingLeft 0
        // gives padding 5, radius 390 and center 200.
        val width = measuredWidth.coerceAtMost(measuredHeight)
        padding = if (paddingLeft == 0) 5 else paddingLeft
        radius = width - padding * 2
        center = width / 2
        setMeasuredDimension(width, width)
    }

    /**
    * Draw the decorator images on Roulette
    * @param canvas
    * @param tempAngle The angle for the last modify the position of the decorator images
    */
    private fun drawImageDecorator(canvas: Canvas, tempAngle: Float) {
        // Loads and rasterises the drawable on every call, twice per slice per frame.
        val drawable = ContextCompat.getDrawable(context, R.drawable.circle_roulette_decorator)

        if (drawable != null) {
            val drawableSize = miniButtonsSize
            val bitmap = drawable.toBitmap(drawableSize, drawableSize, null)
            if (bitmap != null) {
                // Only sizes r, whose centre is (x, y) whatever the width; mImagePadding stays 0.
                val imgWidth = radius / (mWheelItems.size) - mImagePadding

                // Points at the end of this slice (its start plus one slice) in radians; x and y
                // sit radius/2.5 from the centre, 156 px for radius 390.
                val angle = ((tempAngle + (360f / (mWheelItems.size))) * Math.PI / 180).toFloat()
                val x = (center + radius / 2.5 * Math.cos(angle.toDouble())).toInt()
                val y = (center + radius / 2.5 * Math.sin(angle.toDouble())).toInt()

                val r = Rect(
                    x - imgWidth / 2,
                    y - imgWidth / 2,
                    x + imgWidth / 2,
                    y + imgWidth / 2
                )

                val centerX = r.exactCenterX()
                val centerY = r.exactCenterY()

                var matrix = Matrix()
                // Moves the bitmap's centre to the origin, rotates it by tempAngle + 120°, then
                // moves it to the computed point, so it turns about its own centre.
                matrix.postTranslate((-bitmap.width / 2).toFloat(), (-bitmap.height / 2).toFloat())
                matrix.postRotate(tempAngle + 120)
                matrix.postTranslate(centerX, centerY)

                canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
                matrix.reset()
            }
        }
    }
}
