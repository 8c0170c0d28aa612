/*
 * Shows winners in a RecyclerView, one row per winner with a round avatar and a name. setData
 * replaces the whole list and redraws every row. Rows are recycled, so bind resets the click
 * listener each time. Tapping an avatar passes its URL to Utils.showCurrentPicture.
 */
package com.selvetia.android.ui.adapter.winners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.models.WinnersItem
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder

class WinnersAdapter : RecyclerView.Adapter<WinnersAdapter.WinnerViewHolder>() {


    /**
     * The adapter owns this list: setData copies the given items into it, so later changes to the
     * caller's list don't show up until setData is called again.
     */
    private val rankingData = mutableListOf<WinnersItem>()


    fun setData(data: List<WinnersItem>) {
        rankingData.clear()
        rankingData.addAll(data)
        // The whole list is replaced without diffing, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_winner_item, parent, false)
        return WinnerViewHolder(view)
    }

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        holder.bind(rankingData[position])
    }

    override fun getItemCount() = rankingData.size

    inner class WinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView_winner)
        private val textView: TextView = itemView.findViewById(R.id.textView_winner_name)

        /**
         * A null winner is accepted: the name becomes empty and the avatar gets the circle
         * placeholder.
         */
        fun bind(winner: WinnersItem?) {
            textView.tag = winner?.avatarURL
            imageView.loadImageUrlRoundWithPlaceHolder(
                winner?.avatarURL,
                R.drawable.circle
            )
            textView.text = winner?.name ?: ""
            // Recycled holders keep the listener from their previous row, so it is cleared before
            // a new one is set only when there is an avatar.
            imageView.setOnClickListener(null)
            // The fallback after ?: runs only when avatarURL is null, because the let block
            // returns the Unit result of setOnClickListener, which is never null.
            winner?.avatarURL?.let { picture ->
                imageView.setOnClickListener {
                    Utils.showCurrentPicture(
                        itemView.context,
                        picture
                    )
                }
            } ?: imageView.setImageResource(R.drawable.circle)

        }
    }
}
