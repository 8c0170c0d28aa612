/*
 * Shows each emitted String as a dialog message on the fragment's context.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.extensions.showMyDialog

class HomeDialogObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<String> {
    override fun onChanged(it: String) {
        // requireContext throws if the fragment is detached when a value arrives.
        homeFragment.requireContext().showMyDialog(it)
    }
}
