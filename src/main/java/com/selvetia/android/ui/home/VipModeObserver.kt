/*
 * Reacts to each game mode change on the home screen: it refreshes the inventory, applies the mode
 * to the fragment, re-binds the want-to-play button, and recolors the UI for the main mode.
 */
package com.selvetia.android.ui.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.databinding.FragmentGameHomeBinding

class VipModeObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<GameMode?> {
    override fun onChanged(it: GameMode?) {
        homeFragment.viewModel.updateUserInventory()
        homeFragment.setVIPMode(it)
        // The listener is set again on every emission, replacing the previous one, and it reads
        // the confirmation view's visibility at the time of the tap.
        binding.btnWantToPlay.setOnClickListener {
            // Tickets can't be redeemed while the e-mail confirmation view is shown
            if (!binding.includeConfirmationEmail.root.isVisible) {
                homeFragment.viewModel.redeemTicket()
            }
        }
        // Other modes, and a null mode, leave the UI colors unchanged here.
        if (it == GameMode.MAIN_MODE) {
            homeFragment.changeUIColors(homeFragment.isClearImage)
        }
    }
}
