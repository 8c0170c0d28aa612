/*
 * Shows the progress layout while the Boolean is true and collapses it to GONE when it is false.
 */
package com.selvetia.android.ui.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetia.android.databinding.FragmentGameHomeBinding

class ProgressObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        binding.layoutProgress.isVisible = it
    }
}
