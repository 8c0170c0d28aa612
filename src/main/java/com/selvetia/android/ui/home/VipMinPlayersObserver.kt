/*
 * Formats the minimum VIP player count into the min_players_number_count string and hands it, with
 * the count's text, to the Utils bolding helper.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.Utils

class VipMinPlayersObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<Long?> {
    override fun onChanged(it: Long?) {
        // For a count of 12, strBold is "12"; that same text fills the format argument and is
        // passed as the part of str to embolden.
        val strBold = it.toString()
        val str = homeFragment.getString(R.string.min_players_number_count, strBold)
        Utils.boldFontOnTextViewAmount(homeFragment.requireContext(), strBold, str, binding.txtVipMinPlayers)
    }
}
