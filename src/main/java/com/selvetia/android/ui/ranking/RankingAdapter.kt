/*
 * Displays a ranking as one header row with the three top-place pictures, followed by one row per
 * ranked user. Items are held as a single untyped list. getItemViewType and onBindViewHolder both
 * branch on each item's runtime class, and that shared check is what keeps the holder casts valid.
 * The header stores each picture value in a view tag, and its click listeners read the tag when
 * the image is tapped, so a recycled holder always opens the picture from its latest bind.
 */
package com.selvetia.android.ui.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selvetia.android.R
import com.selvetia.android.ui._view.RankingItemView
import com.selvetia.android.ui.ranking.data.RankingTopPlacesUIModel
import com.selvetia.android.ui.ranking.data.RankingUserUIModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.toNumberFormat

private const val RANKING_VIEW_USER_PICTURE = "RANKING_VIEW_USER_PICTURE"

internal class RankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Mixed list: each entry must be either a RankingTopPlacesUIModel or a RankingUserUIModel,
   * because those are the only two classes the bind path can cast to.
   */
  private val rankingData = mutableListOf<Any>()

  /**
   * Replaces the whole list and triggers a full rebind with notifyDataSetChanged, so no item
   * diffing happens here.
   */
  fun setData(data: List<Any>) {
    rankingData.clear()
    rankingData.addAll(data)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Type 0 is the header inflated from XML. Any other type gets a RankingItemView built in code,
    // with no inflated layout.
    return if (viewType == 0) {
      RankingViewHolder(inflater.inflate(R.layout.view_holder_ranking, parent, false))
    } else {
      RankingUserViewHolder(RankingItemView(parent.context))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Uses the same class test as getItemViewType, so the holder created for this position is
    // guaranteed to be the one cast here.
    if (rankingData[position] is RankingTopPlacesUIModel) {
      (holder as RankingViewHolder).bind(rankingData[position] as RankingTopPlacesUIModel)
    } else {
      (holder as RankingUserViewHolder).bind(rankingData[position] as RankingUserUIModel)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // For example, the list [top places, user A, user B] yields the types 0, 1, 1.
    return if (rankingData[position] is RankingUserUIModel) 1 else 0
  }

  override fun getItemCount(): Int {
    return rankingData.size
  }

  inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageViewFirstPlace: ImageView =
      itemView.findViewById(R.id.imageView_user_first_place)
    private val imageViewSecondPlace: ImageView =
      itemView.findViewById(R.id.imageView_user_second_place)
    private val imageViewThirdPlace: ImageView =
      itemView.findViewById(R.id.imageView_user_third_place)
    val viewTagFirstPlace: View = itemView.findViewById(R.id.view_tag_first_place)
    val viewTagSecondPlace: View = itemView.findViewById(R.id.view_tag_second_place)
    val viewTagThirdPlace: View = itemView.findViewById(R.id.view_tag_third_place)
    /**
     * Created once per holder from the item view's context and reused for all three picture loads
     * on every bind.
     */
    private val requestManager: RequestManager = Glide.with(itemView.context)

    fun bind(uiModel: RankingTopPlacesUIModel) {
      // The tags are overwritten on every bind, so each click listener sees the current item's
      // picture, not the one a recycled holder showed before.
      viewTagFirstPlace.tag = uiModel.firstPlacePicture
      viewTagSecondPlace.tag = uiModel.secondPlacePicture
      viewTagThirdPlace.tag = uiModel.thirdPlacePicture

      // A null picture makes the image INVISIBLE instead of GONE. The slot keeps its layout space,
      // so the other two places do not shift, and no load is started.
      if (uiModel.firstPlacePicture != null) {
        imageViewFirstPlace.visibility = View.VISIBLE
        // Crops the picture to a circle, lets Glide pick the disk cache strategy and keeps the
        // memory cache enabled.
        requestManager.load(uiModel.firstPlacePicture)
          .apply(RequestOptions.circleCropTransform())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .skipMemoryCache(false)
          .into(imageViewFirstPlace)
      } else {
        imageViewFirstPlace.visibility = View.INVISIBLE
      }

      if (uiModel.secondPlacePicture != null) {
        imageViewSecondPlace.visibility = View.VISIBLE
        requestManager.load(uiModel.secondPlacePicture)
          .apply(RequestOptions.circleCropTransform())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .skipMemoryCache(false)
          .into(imageViewSecondPlace)
      } else {
        imageViewSecondPlace.visibility = View.INVISIBLE
      }

      if (uiModel.thirdPlacePicture != null) {
        imageViewThirdPlace.visibility = View.VISIBLE
        requestManager.load(uiModel.thirdPlacePicture)
          .apply(RequestOptions.circleCropTransform())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .skipMemoryCache(false)
          .into(imageViewThirdPlace)
      } else {
        imageViewThirdPlace.visibility = View.INVISIBLE
      }

      // Listeners are set again on each bind. Each one logs a place-specific event, then the
      // shared picture event, then shows the picture stored in the tag.
      imageViewFirstPlace.setOnClickListener(object : View.OnClickListener {
        override
        fun onClick(view: View?) {
          AnalyticsLogger.logEvent("show_image_first_place")
          AnalyticsLogger.logEvent(RANKING_VIEW_USER_PICTURE)
          Utils.showCurrentPicture(itemView.context, viewTagFirstPlace.tag as String)
        }
      })
      imageViewSecondPlace.setOnClickListener(object : View.OnClickListener {
        override
        fun onClick(view: View?) {
          AnalyticsLogger.logEvent("show_image_second_place")
          AnalyticsLogger.logEvent(RANKING_VIEW_USER_PICTURE)
          Utils.showCurrentPicture(itemView.context, viewTagSecondPlace.tag as String)
        }
      })
      imageViewThirdPlace.setOnClickListener(object : View.OnClickListener {
        override
        fun onClick(view: View?) {
          AnalyticsLogger.logEvent("show_image_third_place")
          AnalyticsLogger.logEvent(RANKING_VIEW_USER_PICTURE)
          Utils.showCurrentPicture(itemView.context, viewTagThirdPlace.tag as String)
        }
      })
    }
  }

  inner class RankingUserViewHolder(private val rankingItemView: RankingItemView) :
    RecyclerView.ViewHolder(rankingItemView) {

    /**
     * Forwards the user fields to the custom view. A null picture becomes an empty string, and
     * earnings arrive already formatted with the "COP " prefix.
     */
    fun bind(uiModel: RankingUserUIModel) {
      rankingItemView.setPosition(uiModel.position)
      rankingItemView.setPicture(uiModel.picture ?: "")
      rankingItemView.setName(uiModel.name)
      val earnings = "COP ${uiModel.earnings.toNumberFormat()}"
      rankingItemView.setEarnings(earnings)
    }
  }
}
