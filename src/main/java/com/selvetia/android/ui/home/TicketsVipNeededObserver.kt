/*
 * Writes each needed-ticket count into tvTicketsVipNeeded through the fragment's binding; a null
 * value displays as the text "null".
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer

import com.selvetia.android.databinding.FragmentGameHomeBinding

class TicketsVipNeededObserver(val binding: FragmentGameHomeBinding,
                               val fragment: GameHomeFragment) :
    Observer<Long?> {

    override fun onChanged(value: Long?) {
        fragment.binding.tvTicketsVipNeeded.text = value.toString()
    }
}
