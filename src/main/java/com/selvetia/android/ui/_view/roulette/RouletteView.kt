/*
 * Wraps a roulette layout whose circleRouletteView child draws and spins the wheel and whose
 * centeredTextView child acts as the spin button. Wheel items, spins and stops are all forwarded
 * to the wheel child. Items must be added with addItems before playIndefinite or playWhenClick,
 * because both throw when the wheel is empty. updateLayoutDensityOnce applies one of four preset
 * size sets, chosen from the screen's densityDpi. Starting a spin disables the center button, and
 * playWhenClick re-enables it when its animation finishes.
 */
package com.selvetia.android.ui._view.roulette

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.R
import com.selvetia.android.data.constants.ROULETTE_DENSITY_HIGH
import com.selvetia.android.data.constants.ROULETTE_DENSITY_LOW
import com.selvetia.android.data.constants.ROULETTE_DENSITY_MEDIUM
import com.selvetia.android.data.constants.ROULETTE_DENSITY_XHIGH
import com.selvetia.android.data.constants.TEXT_ROULETTE_ITEMS_SPACING__MINI
import com.selvetia.android.data.constants.TEXT_ROULETTE_ITEMS_SPACING__MINI_small
import com.selvetia.android.databinding.RouletteViewBinding

@SuppressLint("ClickableViewAccessibility")
class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated in init with attachToParent set to true, so the layout's views become children of
     * this view, and every other member reaches them through this binding.
     */
    internal lateinit var binding: RouletteViewBinding
    /**
     * Once set to true it never resets, so later calls to updateLayoutDensityOnce do nothing even
     * if the density changes.
     */
    private var densityUpdated: Boolean = false

    init {
        binding = RouletteViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read from the wheel on each access rather than cached here.
     */
    val items: List<WheelElement> get() = binding.circleRouletteView.getWheelItems()

    fun addItems(items: List<WheelElement>) {
        binding.circleRouletteView.addWheelItems(items)
    }

    private fun updateLayoutDensity() {
        // Only exact matches of the four buckets are handled; any other value, for example 480
        // (DENSITY_XXHIGH), matches no branch and leaves the layout's own sizes in place.
        when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_XHIGH -> {
                configDensityXhighRoulette()
            }
            DisplayMetrics.DENSITY_HIGH -> {
                configDensityHighRoulette()
            }
            DisplayMetrics.DENSITY_MEDIUM -> {
                configDensityMediumRoulette()
            }
            DisplayMetrics.DENSITY_LOW -> {
                configDensityLowRoulette()
            }
        }
    }

    fun updateLayoutDensityOnce() {
        // The flag is set before sizing is applied, so only the first call ever runs
        // updateLayoutDensity.
        if (!densityUpdated) {
            densityUpdated = true
            updateLayoutDensity()
        }
    }

    /**
     * Each config method applies one size set in the same three steps: wheel geometry and item
     * text, then arrow size, then center button radii and text size.
     */
    private fun configDensityXhighRoulette() = with(binding) {
        circleRouletteView.changeRouletteSize(
            ROULETTE_DENSITY_XHIGH,
            DENSITY_XHIGH_ROULETTE_PAINT_GRAY_BORDER_STROKE_WIDTH,
            R.dimen.font_normal,
            TEXT_ROULETTE_ITEMS_SPACING__MINI,
            DENSITY_XHIGH_ROULETTE_WHITE_LINE_RADIUS_CIRCLE,
            DENSITY_XHIGH_ROULETTE_BLACK_BORDER_RADIUS_CIRCLE2,
            DENSITY_XHIGH_ROULETTE_MINI_BUTTONS_SIZE
        )
        // Reassigning layoutParams, rather than only changing width and height in place, makes the
        // arrow pick up its new square size.
        ivArrow.layoutParams = ivArrow.layoutParams.apply {
            width = DENSITY_XHIGH_ROULETTE_ARROW_ROULETTE
            height = DENSITY_XHIGH_ROULETTE_ARROW_ROULETTE
        }
        centeredTextView.changeCenterRouletteSize(
            mShadowRadius = DENSITY_XHIGH_ROULETTE_SHADOW_RADIUS,
            mCircleRadius = DENSITY_XHIGH_ROULETTE_CIRCLE_RADIUS,
            rouletteCenterTextSize = R.dimen.font_normal
        )
    }

    /**
     * The high set differs from xhigh in its constants and in using font_small for the wheel item
     * text.
     */
    private fun configDensityHighRoulette() = with(binding) {
        circleRouletteView.changeRouletteSize(
            ROULETTE_DENSITY_HIGH,
            DENSITY_HIGH_ROULETTE_PAINT_GRAY_BORDER_STROKE_WIDTH,
            R.dimen.font_small,
            TEXT_ROULETTE_ITEMS_SPACING__MINI,
            DENSITY_HIGH_ROULETTE_WHITE_LINE_RADIUS_CIRCLE,
            DENSITY_HIGH_ROULETTE_BLACK_BORDER_RADIUS_CIRCLE2,
            DENSITY_HIGH_ROULETTE_MINI_BUTTONS_SIZE
        )
        ivArrow.layoutParams = ivArrow.layoutParams.apply {
            width = DENSITY_HIGH_ROULETTE_ARROW_ROULETTE
            height = DENSITY_HIGH_ROULETTE_ARROW_ROULETTE
        }
        centeredTextView.changeCenterRouletteSize(
            mShadowRadius = DENSITY_HIGH_ROULETTE_SHADOW_RADIUS,
            mCircleRadius = DENSITY_HIGH_ROULETTE_CIRCLE_RADIUS,
            rouletteCenterTextSize = R.dimen.font_normal
        )
    }

    /**
     * Medium and low switch to the smaller item spacing constant and use font_small for the center
     * text.
     */
    private fun configDensityMediumRoulette() = with(binding) {
        circleRouletteView.changeRouletteSize(
            ROULETTE_DENSITY_MEDIUM,
            DENSITY_MEDIUM_ROULETTE_PAINT_GRAY_BORDER_STROKE_WIDTH,
            R.dimen.font_xsmall,
            TEXT_ROULETTE_ITEMS_SPACING__MINI_small,
            DENSITY_MEDIUM_ROULETTE_WHITE_LINE_RADIUS_CIRCLE,
            DENSITY_MEDIUM_ROULETTE_BLACK_BORDER_RADIUS_CIRCLE2,
            DENSITY_MEDIUM_ROULETTE_MINI_BUTTONS_SIZE
        )
        ivArrow.layoutParams = ivArrow.layoutParams.apply {
            width = DENSITY_MEDIUM_ROULETTE_ARROW_ROULETTE
            height = DENSITY_MEDIUM_ROULETTE_ARROW_ROULETTE
        }
        centeredTextView.changeCenterRouletteSize(
            mShadowRadius = DENSITY_MEDIUM_ROULETTE_SHADOW_RADIUS,
            mCircleRadius = DENSITY_MEDIUM_ROULETTE_CIRCLE_RADIUS,
            rouletteCenterTextSize = R.dimen.font_small
        )
    }

    private fun configDensityLowRoulette() = with(binding) {
        circleRouletteView.changeRouletteSize(
            ROULETTE_DENSITY_LOW,
            DENSITY_LOW_ROULETTE_PAINT_GRAY_BORDER_STROKE_WIDTH,
            R.dimen.font_xxsmall,
            TEXT_ROULETTE_ITEMS_SPACING__MINI_small,
            DENSITY_LOW_ROULETTE_WHITE_LINE_RADIUS_CIRCLE,
            DENSITY_LOW_ROULETTE_BLACK_BORDER_RADIUS_CIRCLE2,
            DENSITY_LOW_ROULETTE_MINI_BUTTONS_SIZE
        )
        ivArrow.layoutParams = ivArrow.layoutParams.apply {
            width = DENSITY_LOW_ROULETTE_ARROW_ROULETTE
            height = DENSITY_LOW_ROULETTE_ARROW_ROULETTE
        }
        centeredTextView.changeCenterRouletteSize(
            mShadowRadius = DENSITY_LOW_ROULETTE_SHADOW_RADIUS,
            mCircleRadius = DENSITY_LOW_ROULETTE_CIRCLE_RADIUS,
            rouletteCenterTextSize = R.dimen.font_small
        )
    }

    /**
     * Main action
     */
    fun playIndefinite() = binding.run {
        // Disabled before the spin starts, so the button cannot start a second spin while the
        // indefinite one runs.
        centeredTextView.also { btn ->
            btn.isEnabled = false
            btn.paintButtonToDisable()
        }

        // Check data to roll for game
        if (circleRouletteView.wheelItemsCount() == 0)
            throw RuntimeException("Wheel elements can't be empty, call addItems before")

        circleRouletteView.startRouletteIndefinite()
    }

    /**
     * Passes both arguments straight to the wheel.
     */
    fun stopRoulette(stopPosition: Int, actionFinishAnim: () -> Unit) =
        binding.circleRouletteView.stopRoulette(stopPosition, actionFinishAnim)


    /**
     * Play action when click the button
     */
    fun playWhenClick(stopPosition: Int, listener: OnRouletteActions? = null) {
        // The empty check runs once, when the listener is installed, not on each click.
        if (binding.circleRouletteView.wheelItemsCount() == 0)
            throw RuntimeException("Wheel elements can't be empty, call addItems before")

        // Replaces any earlier click listener, and stopPosition is captured now, so every click
        // spins to the same position until playWhenClick is called again.
        binding.centeredTextView.setOnClickListener {
            binding.centeredTextView.also {
                it.isEnabled = false
                it.paintButtonToDisable()
            }
            listener?.onStartSpin()

            // The button is re-enabled before onFinishSpin runs, so it is clickable again by the
            // time the listener is notified.
            binding.circleRouletteView.actionRoulette(stopPosition) {
                binding.centeredTextView.isEnabled = true
                listener?.onFinishSpin()
            }
        }
    }

    /**
     * Only repaints the button; it does not change isEnabled.
     */
    fun enableCenterButton() = binding.centeredTextView.paintButtonToEnabled()

    fun isAnimating() = binding.circleRouletteView.isAnimating
}
