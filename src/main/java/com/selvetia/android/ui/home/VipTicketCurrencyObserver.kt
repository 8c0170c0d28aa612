/*
 * Writes the VIP ticket currency into actvCurrencyVipTicket through the fragment's binding; a null
 * value displays as "null".
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer

import com.selvetia.android.databinding.FragmentGameHomeBinding

class VipTicketCurrencyObserver(val binding: FragmentGameHomeBinding,
                                val fragment: GameHomeFragment) :
    Observer<String?> {

    override fun onChanged(value: String?) {
        fragment.binding.actvCurrencyVipTicket.text = value.toString()
    }
}
