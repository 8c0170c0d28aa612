/*
 * Toggles the home screen between a loading state and the countdown to the next game from one
 * Boolean: true shows the loading view and hides every countdown label and title, false reverses
 * both.
 */
package com.selvetia.android.ui.home

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetia.android.databinding.FragmentGameHomeBinding

class ContentLoadingObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        // isVisible set to false collapses the loader with GONE, while the isInvisible lines below
        // keep the countdown views' layout space, so the countdown does not shift when loading
        // ends.
        binding.contentLoading.isVisible = it
        binding.textViewSecondsLabel.isInvisible = it
        binding.textViewSeconds.isInvisible = it
        binding.textViewMinutesSecondsSeparator.isInvisible = it
        binding.textViewMinutesLabel.isInvisible = it
        binding.textViewMinutes.isInvisible = it
        binding.textViewHoursMinutesSeparator.isInvisible = it
        binding.textViewHoursLabel.isInvisible = it
        binding.textViewHours.isInvisible =it
        binding.textViewNextGameTitle.isInvisible = it
    }
}
