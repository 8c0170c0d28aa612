/*
 * Builds one card row of a ranking list showing a position number, a round user picture, a name
 * and an earnings amount. The constructor sets the card background, margins and padding, inflates
 * the row layout and then looks up its child views, in that order because the lookups need the
 * inflated views. After the first layout pass, a one-shot listener checks the width of the name
 * column. If it is below a minimum, the row swaps its side-by-side name and earnings for a stacked
 * variant. The setters write each value into both variants so either arrangement shows current
 * data.
 */
package com.selvetia.android.ui._view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.R
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder

/**
 * Event name logged when the user picture is tapped.
 */
private const val RANKING_VIEW_USER_PICTURE = "RANKING_VIEW_USER_PICTURE"

class RankingItemView(context: Context): ConstraintLayout(context) {

    private lateinit var textViewNumber: TextView
    private lateinit var textViewName: TextView
    private lateinit var textViewEarnings: TextView
    private lateinit var textviewEarningsVertical: TextView
    private lateinit var textviewUserNameVertical: TextView

    private lateinit var imageView: ImageView

    init {
        setBackgroundResource(R.drawable.card_shape)
        setLayoutParams()
        inflate(context, R.layout.item_ranking_user, this)
        initViews()

        // Switch to the stacked layout once the name column turns out too narrow
        textViewName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the width check run only once, on the first
                // layout; later size changes never switch the row again.
                textViewName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (textViewName.width < resources.getDimensionPixelSize(R.dimen.ranking_name_min_width)) {
                    showVerticalItems()
                }
            }
        })
    }

    /**
     * Gives the row full width and content height, equal padding on every side, and start, end and
     * bottom margins of the same medium spacing so stacked cards are separated below but not
     * above.
     */
    private fun setLayoutParams() {

        val margin = resources.getDimensionPixelSize(R.dimen.spacing_medium)

        setPadding(margin, margin, margin, margin)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMarginStart(margin)
        params.setMarginEnd(margin)
        params.bottomMargin = margin
        layoutParams = params
    }

    private fun showVerticalItems() {
        // The stacked earnings follow the same remote toggle as the side-by-side earnings in
        // initViews: shown only when the toggle is false.
        textviewEarningsVertical.visibility = if (!PreferencesUtils.remoteConfig.androidMagicToggle) View.VISIBLE else View.GONE
        textviewUserNameVertical.visibility = View.VISIBLE

        textViewName.visibility = View.GONE
        textViewEarnings.visibility = View.GONE
    }

    private fun initViews() {
        textviewEarningsVertical = findViewById(R.id.textView_earnings_vertical)
        textviewUserNameVertical = findViewById(R.id.textView_user_name_vertical)
        imageView = findViewById(R.id.imageView_user)

        textViewNumber = findViewById(R.id.textView_number)
        textViewName = findViewById(R.id.textView_user_name)

        textViewNumber = findViewById(R.id.textView_number)
        textViewName = findViewById(R.id.textView_user_name)
        textViewEarnings = findViewById(R.id.textView_earnings)
        // Earnings stay hidden whenever the remote toggle is on.
        textViewEarnings.visibility = if (!PreferencesUtils.remoteConfig.androidMagicToggle) View.VISIBLE else View.GONE
    }

    fun setPicture(path: String) {
        textViewName.tag = path
        imageView.loadImageUrlRoundWithPlaceHolder(path, R.drawable.circle)
        // Each call replaces the click listener, so a tap always logs the event and opens the most
        // recently set path.
        imageView.setOnClickListener {
            AnalyticsLogger.logEvent(RANKING_VIEW_USER_PICTURE)
            Utils.showCurrentPicture(context, path)
        }
    }

    /**
     * Both the stacked and side-by-side name views get the text, since which one is visible is
     * only decided after layout.
     */
    fun setName(name: String) {
        textviewUserNameVertical.text = name
        textViewName.text = name
    }

    fun setEarnings(earnings: String) {
        textviewEarningsVertical.text = earnings
        textViewEarnings.text = earnings
    }

    fun setPosition(position: Int) {
        // Shown as the bare number, e.g. 3 becomes "3".
        textViewNumber.text = "$position"
    }




}
