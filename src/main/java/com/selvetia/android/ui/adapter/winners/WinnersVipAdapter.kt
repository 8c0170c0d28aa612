/*
 * Shows VIP winners, one row each with avatar, name, correct-answer count and prize badges.
 * amountEarned and toggleActive are fixed when the adapter is built and passed to every row's
 * bind. setData replaces the list and redraws all rows. In bind, prizes are updated first, then
 * the text and the avatar. updatePrizes hides every badge before showing only the categories
 * present, so recycled rows don't keep badges from an earlier winner.
 */
package com.selvetia.android.ui.adapter.winners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.models.GamePrize
import com.selvetia.android.data.models.WinnersItem
import com.selvetia.android.databinding.ItemVipWinnerBinding
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.toStringFloatFormat
import com.selvetia.android.utils.extensions.validateToggle

/**
 * Every row gets the same amountEarned and toggleActive; these are not taken from each winner.
 */
class WinnersVipAdapter(private val amountEarned: Int, private val toggleActive: Boolean) :
    RecyclerView.Adapter<WinnersVipAdapter.WinnerVipViewHolder>() {

    private val rankingData = mutableListOf<WinnersItem>()

    fun setData(data: List<WinnersItem>) {
        rankingData.clear()
        rankingData.addAll(data)
        // The whole list is replaced without diffing, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerVipViewHolder {
        val view = ItemVipWinnerBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
        return WinnerVipViewHolder(view)
    }

    override fun onBindViewHolder(holder: WinnerVipViewHolder, position: Int) {
        holder.bind(amountEarned, toggleActive, rankingData[position])
    }

    override fun getItemCount() = rankingData.size

    inner class WinnerVipViewHolder(
        private val binding: ItemVipWinnerBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(amountEarned: Int, toggleActive: Boolean, winner: WinnersItem) = binding.apply {
            updatePrizes(amountEarned, toggleActive, winner.prizes)
            txtNamePlayer.text = winner.name ?: ""
            // Fills the answer_count string resource with the winner's correctAnswers value.
            txtAnswerCount.text = itemView.context.getString(R.string.answer_count, winner.correctAnswers)

            // With an avatar, the image loads with the circle placeholder and a tap opens the
            // picture. Without one, the circle is shown and any listener left from a recycled row
            // is removed.
            winner.avatarURL?.let { picture ->
                imageViewUser.loadImageUrlRoundWithPlaceHolder(picture, R.drawable.circle)

                imageViewUser.setOnClickListener {
                    Utils.showCurrentPicture(itemView.context, picture)
                }
            } ?: run {
                imageViewUser.setImageResource(R.drawable.circle)
                imageViewUser.setOnClickListener(null)
            }
        }

        /**
         * All five views are hidden first. Each matching prize then makes its own view visible
         * again.
         */
        private fun updatePrizes(amountEarned: Int, toggleActive: Boolean, prizes: List<GamePrize>) = binding.apply {
            txtMoney.visibility = View.GONE
            txtBritoCoin.visibility = View.GONE
            contentPrize.visibility = View.GONE
            txtBrito.visibility = View.GONE
            // contentPrize becomes visible only for the Brito help, VIP ticket and Brito coin
            // categories; a currency prize never touches it.
            txtTickets.visibility = View.GONE

            // The category is compared with each enum's value. A category that matches none of the
            // four is ignored. If two prizes share a category, the later one's text overwrites the
            // earlier one.
            prizes.forEach { prize ->
                when (prize.category) {
                    PrizeCategory.BRITO_HELP.value -> {
                        // The quantity is turned into a string before toStringFloatFormat formats
                        // it.
                        txtBrito.text = prize.quantity.toString().toStringFloatFormat()
                        txtBrito.visibility = View.VISIBLE
                        contentPrize.visibility = View.VISIBLE
                    }

                    PrizeCategory.VIP_TICKET.value -> {
                        txtTickets.text = prize.quantity.toString().toStringFloatFormat()
                        txtTickets.visibility = View.VISIBLE
                        contentPrize.visibility = View.VISIBLE
                    }

                    PrizeCategory.BRITO_COINS.value -> {
                        txtBritoCoin.text = prize.quantity.toString().toStringFloatFormat()
                        txtBritoCoin.visibility = View.VISIBLE
                        contentPrize.visibility = View.VISIBLE
                    }

                    PrizeCategory.CURRENCY.value -> {
                        // The money line appears only when toggleActive is false; otherwise it
                        // stays hidden from the reset above. Its amount comes from the adapter's
                        // amountEarned, not from this prize's quantity.
                        if (!toggleActive) {
                            // The cop string resource is filled with the formatted amountEarned,
                            // then passed through validateToggle before it is shown.
                            val copText = itemView.context.getString(
                                R.string.cop,
                                amountEarned.toNumberFormat()
                            ).validateToggle()
                            txtMoney.text = copText
                            txtMoney.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
