/*
 * Passes each game mode, which may be null, to the fragment's vipNoSubscribedUser unchanged.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.databinding.FragmentGameHomeBinding

class VipNoSubscribedObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<GameMode?> {
    override fun onChanged(it: GameMode?) {
        homeFragment.vipNoSubscribedUser(it)
    }
}
