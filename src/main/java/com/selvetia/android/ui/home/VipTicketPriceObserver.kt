/*
 * Shows the VIP ticket price prefixed with "= " through the fragment's binding, so 5000 becomes "=
 * 5000" and null becomes "= null".
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer

import com.selvetia.android.databinding.FragmentGameHomeBinding

class VipTicketPriceObserver(val binding: FragmentGameHomeBinding,
                             val fragment: GameHomeFragment) :
    Observer<Long?> {

    override fun onChanged(value: Long?) {
        fragment.binding.actvPriceVipTicket.text = "= ${value.toString()}"
    }
}
