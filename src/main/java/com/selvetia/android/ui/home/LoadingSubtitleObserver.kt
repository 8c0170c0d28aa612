/*
 * Puts each emitted String straight into the loading-game subtitle text.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.databinding.FragmentGameHomeBinding

class LoadingSubtitleObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<String> {
    override fun onChanged(it: String) {
        binding.txtSubtitleLoadingGame.text = it
    }
}
