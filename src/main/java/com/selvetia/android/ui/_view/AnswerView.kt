/*
 * Compound view for one game answer: it inflates its layout, caches the answer text, counter,
 * progress bar and state icon, then exposes setters that show the text, hide the counter, mark the
 * answer right or wrong, and switch between centered text and a start-aligned selected mode with a
 * progress fill.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selvetia.android.R

class AnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textViewAnswer: TextView
    private val textViewCounter: TextView
    private val progressBar: ProgressBar
    private val imageViewState: ImageView

    /**
     * Both tints are resolved once, at construction; showSelectedMode picks one of them on every
     * call.
     */
    private val colorSelected = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Yellow))
    private val colorNormal = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_eb))

    init {
        // The layout has to be inflated before the findViewById calls below, or they find no
        // children and the non-null fields cannot be assigned.
        inflate(context, R.layout.view_game_answer, this)

        textViewAnswer = findViewById(R.id.textView_answer)
        textViewCounter = findViewById(R.id.textView_counter)
        progressBar = findViewById(R.id.progressBar)
        imageViewState = findViewById(R.id.imageView_state)
    }

    fun setAnswer(text: String) {
        textViewAnswer.text = text
    }

    fun hideCounter() {
        textViewCounter.visibility = View.GONE
    }

    fun showCheck(show: Boolean, correct: Boolean) {
        imageViewState.visibility = if (show) View.VISIBLE else View.GONE
        // The icon is set even when hidden, so it shows the right mark when made visible later.
        val drawable = if (correct) R.drawable.ic_check else R.drawable.ic_error
        imageViewState.setImageResource(drawable)
    }

    fun showSelectedMode(show: Boolean, selected: Boolean, progress: Int = 0) {
        if (show) {
            textViewAnswer.gravity = Gravity.START
        } else {
            textViewAnswer.gravity = Gravity.CENTER
        }

        progressBar.progressTintList = if (selected) colorSelected else colorNormal
        // For example, showSelectedMode(false, true, 70) centers the text, tints the bar yellow
        // and still sets progress to 0, because hidden mode ignores the progress argument.
        progressBar.progress = if (!show) 0 else progress
    }
}
