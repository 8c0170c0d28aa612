/*
 * Shows a ranking screen with three period filters (today, month, all time), a ranking list and a
 * version label. The fragment subscribes itself to its view model as an RxJava Consumer. Each
 * accept call flattens the received model into a list with the header first and the user rows
 * after it, then hands that list to the adapter. Tapping a filter moves the highlight, logs
 * analytics events and asks the view model for that period. initListeners clicks the today filter
 * in code, so a load starts as soon as the view is set up. On each resume the background image is
 * reloaded and the filter text colors are reapplied.
 */
package com.selvetia.android.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvetia.android.R
import com.selvetia.android.databinding.FragmentRankingBinding
import com.selvetia.android.ui._view.ViewUtils
import com.selvetia.android.ui.ranking.data.RankingUIModel
import com.selvetia.android.ui.ranking.viewmodels.RankingViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils
import io.reactivex.functions.Consumer

private const val NAV_RANKING_SCREEN = "NAV_RANKING_SCREEN"
private const val CATEGORY = "category"
private const val TODAY = "TODAY"
private const val MONTH = "MONTH"
private const val ALL = "ALL"
private const val RANKING_SELECTED_CATEGORY = "RANKING_SELECTED_CATEGORY"

internal class RankingFragment : Fragment(), Consumer<RankingUIModel> {

  /**
   * Constructed together with the fragment, so each fragment instance gets its own view model.
   */
  val viewModel = RankingViewModel()
  private val adapter = RankingAdapter()

  private lateinit var binding: FragmentRankingBinding
  /**
   * The currently highlighted filter view. It is null until the first click, so the first
   * un-highlight call receives null.
   */
  var viewFilterRankingSelected: View? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentRankingBinding.bind(
      inflater.inflate(
        R.layout.fragment_ranking,
        container,
        false
      )
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // The adapter is attached before subscribing so that any incoming accept has a list to fill.
    // Subscribing happens before initListeners because that call triggers the first load.
    initRecyclerView()
    viewModel.subscribe(this)

    AnalyticsLogger.logEvent(NAV_RANKING_SCREEN)

    initListeners()
    binding.txtVersion.text = viewModel.getVersion()
  }

  private fun initRecyclerView() {
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.recyclerView.adapter = adapter
  }

  private fun initListeners() {
    val listener: View.OnClickListener = object : View.OnClickListener {
      override
      fun onClick(view: View?) {
        // Clears the old highlight before storing and highlighting the new view, so only one
        // filter appears selected at a time.
        ViewUtils.changeViewBackgroundColor(viewFilterRankingSelected, false)
        viewFilterRankingSelected = view
        ViewUtils.changeViewBackgroundColor(view, true)
        // The listener is attached only to the three filter views, so the view is non-null here
        // and matches one of these ids.
        when (view!!.id) {
          binding.textViewToday.id -> {
            AnalyticsLogger.logEvent("select_today_ranking")
            AnalyticsLogger.logEvent(
              RANKING_SELECTED_CATEGORY,
              Bundle().apply {
                putString(CATEGORY, TODAY)
              }
            )
            viewModel.loadToday()
          }
          binding.textViewMonth.id -> {
            AnalyticsLogger.logEvent("select_month_ranking")
            AnalyticsLogger.logEvent(
              RANKING_SELECTED_CATEGORY,
              Bundle().apply {
                putString(CATEGORY, MONTH)
              }
            )
            viewModel.loadMonth()
          }
          binding.textViewBeginning.id -> {
            AnalyticsLogger.logEvent("select_beginning_filter")
            AnalyticsLogger.logEvent(
              RANKING_SELECTED_CATEGORY,
              Bundle().apply {
                putString(CATEGORY, ALL)
              }
            )
            viewModel.loadAll()
          }
        }
      }
    }

    binding.textViewToday.setOnClickListener(listener)
    binding.textViewMonth.setOnClickListener(listener)
    binding.textViewBeginning.setOnClickListener(listener)

    // Runs the listener synchronously, which makes today the default filter and starts the first
    // load.
    binding.textViewToday.callOnClick()
  }

  override fun accept(uiModel: RankingUIModel) {
    val data = mutableListOf<Any>()
    // The header is always added first, so position 0 is the top-places row. Two users give three
    // items with view types 0, 1, 1.
    data.add(uiModel.rankingTopPlacesUIModel)
    data.addAll(uiModel.rankingUsers)
    adapter.setData(data)
  }

  override fun onResume() {
    super.onResume()
    Utils.loadBackgroundImage(binding.imageView)
    // Re-read on every resume, so a change to isClearImage takes effect the next time the fragment
    // resumes.
    changeUIColors(isClearImage)
  }

  /**
   * When true, the filter text uses colorPrimaryDark; when false, it uses White.
   */
  var isClearImage = false

  private fun changeUIColors(isClearImage: Boolean) {
    // If the fragment is detached and context is null, the colors are left unchanged.
    context?.let {
      val colorRes =
        if (isClearImage) R.color.colorPrimaryDark else R.color.White
      binding.textViewToday.setTextColor(ContextCompat.getColor(it, colorRes))
      binding.textViewMonth.setTextColor(ContextCompat.getColor(it, colorRes))
      binding.textViewBeginning.setTextColor(
        ContextCompat.getColor(
          it,
          colorRes
        )
      )
    }
  }

}
