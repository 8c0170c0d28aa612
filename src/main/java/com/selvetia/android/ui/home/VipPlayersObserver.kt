/*
 * Formats the VIP player count into the players_number_count string and hands it, with the count's
 * text, to the Utils bolding helper.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.Utils

class VipPlayersObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<Long?> {
    override fun onChanged(it: Long?) {
        // For a count of 40, strBold is "40", and it is used both inside the formatted string and
        // as the part of that string to embolden.
        val strBold = it.toString()
        val str = homeFragment.getString(R.string.players_number_count, strBold)
        Utils.boldFontOnTextViewAmount(homeFragment.requireContext(), strBold, str, binding.txtVipPlayers)
    }
}
