/*
 * A two-layer pressable button: a front layer sits over a darker back layer, and a press slides
 * the front layer down by an elevation dimension so it looks pushed in. The constructor inflates
 * the layout, then passes either XML attributes or fixed defaults to one setup routine. That
 * routine binds the child views, tints both layers, and sets up the text and icons. The public
 * setters later change those same bound views. The icon setters keep the text's end margin at
 * twice the icon size.
 */
package com.selvetia.android.ui._view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvetia.android.R
import com.selvetia.android.utils.extensions.setTextSizeWithSp

class ButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel distance the front layer moves on press, read from a dimension resource during setup.
     */
    private var buttonElevation = 0f

    /**
     * Icon size stored at setup. setDrawableIcon uses it for the text margin, and setIconSize does
     * not change it.
     */
    private var iconSize = 0

    private lateinit var layoutBack: View
    private lateinit var layoutFront: View

    private lateinit var imageView: ImageView
    private lateinit var ivLeft: ImageView
    private lateinit var textView: TextView

    /**
     * The child views are bound inside init(...), which runs with attribute values when attrs is
     * non-null and with the same defaults otherwise.
     */
    init {
        inflate(context, R.layout.layout_button, this)
        if (attrs != null) {
            initAttrs(attrs)
        } else {
            init(null, Color.RED, null, null, 0, Color.WHITE, Color.WHITE)
        }
    }

    /**
     * All lateinit views are bound only here, so this must run before any setter or touch
     * handling. The constructor calls it in both branches.
     */
    private fun init(
        text: CharSequence?, textColor: Int, icon: Drawable?, icon_left: Drawable?,
        icon_size: Int, colorDark: Int, colorLight: Int
    ) {
        buttonElevation = resources.getDimensionPixelSize(R.dimen.button_elevation_3d).toFloat()

        layoutBack = findViewById(R.id.layout_back)
        layoutFront = findViewById(R.id.layout_front)
        imageView = findViewById(R.id.imageView)
        ivLeft = findViewById(R.id.iv_left)
        textView = findViewById(R.id.textView)

        layoutBack.backgroundTintList = ColorStateList.valueOf(colorDark)
        layoutFront.backgroundTintList = ColorStateList.valueOf(colorLight)
        textView.text = text
        textView.setTextColor(textColor)

        iconSize = icon_size
        if (icon != null) {
            imageView.setImageDrawable(icon)
            imageView.visibility = VISIBLE
        } else {
            imageView.visibility = GONE
            textView.gravity = Gravity.CENTER
        }

        // This check runs after the main-icon check, so its gravity wins: with a left icon the
        // text is END, without one it is CENTER.
        if (icon_left == null) {
            ivLeft.visibility = GONE
            textView.gravity = Gravity.CENTER
        } else {
            ivLeft.setImageDrawable(icon_left)
            ivLeft.visibility = VISIBLE
            textView.gravity = Gravity.END
        }

        // Zero keeps the layout's own size and margin. For example, a size of 24 gives a 24x24
        // image and a 48 px end margin on the text.
        if (icon_size != 0) {
            // The cast needs the image and text to sit in a LinearLayout.
            val params = imageView.layoutParams as LinearLayout.LayoutParams
            params.width = icon_size
            params.height = icon_size
            imageView.layoutParams = params
            imageView.requestLayout()

            val paramsText = textView.layoutParams as LinearLayout.LayoutParams
            paramsText.setMarginEnd(icon_size * 2)
            textView.layoutParams = paramsText
        }


        // Null text, or text made only of characters at or below a space, hides the text view.
        text?.let {
            if (it.toString().trim { ch -> ch <= ' ' }.isNotEmpty()) {
                textView.visibility = VISIBLE
            } else {
                textView.visibility = GONE
            }
        } ?: run { textView.visibility = GONE }
    }

    /**
     * android:text comes from its own array. Colors, drawables and size are read by index from the
     * Button styleable: 0 light color, 1 dark color, 2 icon, 3 left icon, 4 icon size, 5 text
     * color.
     */
    private fun initAttrs(attrs: AttributeSet) {
        val set = intArrayOf(android.R.attr.text)
        val arr = context.obtainStyledAttributes(attrs, set)

        val typedArr = context.theme.obtainStyledAttributes(attrs, R.styleable.Button, 0, 0)

        init(
            arr.getText(0),
            typedArr.getColor(5, Color.RED),
            typedArr.getDrawable(2),
            typedArr.getDrawable(3),
            typedArr.getDimensionPixelSize(4, 0),
            typedArr.getColor(1, Color.WHITE),
            typedArr.getColor(0, Color.WHITE)
        )

        // Both arrays are recycled only after init has read every value.
        arr.recycle()
        typedArr.recycle()
    }

    /**
     * Tinting goes to the front layer, not the frame itself. setBackgroundTintColor reaches this
     * through the backgroundTintList property.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        layoutFront.backgroundTintList = tint
    }

    fun setBackgroundDarkTintList(tint: ColorStateList?) {
        layoutBack.backgroundTintList = tint
    }

    /**
     * color is a color resource id, resolved through ContextCompat, not a color int.
     */
    fun setBackgroundTintColor(color: Int) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    fun setBackgroundDarkTintColor(color: Int) {
        setBackgroundDarkTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }

    /**
     * text is a string resource id.
     */
    fun setText(text: Int) {
        textView.setText(text)
    }

    fun setText(text: String) {
        textView.text = text
    }

    var text: CharSequence
        get() = textView.text
        set(text) {
            textView.text = text
        }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // DOWN sinks the front layer and UP or CANCEL returns it, each over 100 ms. The event
        // result is left to the superclass.
        if (event.action == MotionEvent.ACTION_DOWN) {
            layoutFront.animate().translationY(buttonElevation).setDuration(100).start()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            layoutFront.animate().translationY(0f).setDuration(100).start()
        }

        return super.onTouchEvent(event)
    }

    fun setTextSize(size: Int) {
        textView.setTextSizeWithSp(size)
    }

    fun setTextSize(unit: Int, size: Float) {
        textView.setTextSize(unit, size)
    }

    /**
     * With 0, the icon is removed, the margin cleared and the text centered. Otherwise the
     * drawable is shown with a margin of twice iconSize, and gravity is left unchanged.
     */
    fun setDrawableIcon(res: Int) {
        if (res == 0) {
            val params = textView.layoutParams as LinearLayout.LayoutParams
            params.setMarginEnd(0)
            textView.layoutParams = params
            textView.gravity = Gravity.CENTER
            imageView.visibility = GONE
            imageView.setImageDrawable(null)
        } else {
            val params = textView.layoutParams as LinearLayout.LayoutParams
            params.setMarginEnd(iconSize * 2)
            textView.layoutParams = params

            imageView.visibility = VISIBLE
            imageView.setImageDrawable(ContextCompat.getDrawable(context, res))
        }
    }

    /**
     * For example, a size of 20 gives a 20x20 image and a 40 px text margin.
     */
    fun setIconSize(size: Int) {
        val params = imageView.layoutParams as LinearLayout.LayoutParams
        params.width = size
        params.height = size
        imageView.layoutParams = params
        imageView.requestLayout()

        val paramsText = textView.layoutParams as LinearLayout.LayoutParams
        paramsText.setMarginEnd(size * 2)
        textView.layoutParams = paramsText
    }
}
