/*
 * Forwards each inventory value, which may be null, to the fragment's updateTicketOrBritoHelp
 * without changing it.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.data.models.UserInventory
import com.selvetia.android.databinding.FragmentGameHomeBinding

class UserInventoryObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<UserInventory?> {
    override fun onChanged(it: UserInventory?) {
        homeFragment.updateTicketOrBritoHelp(it)
    }
}
