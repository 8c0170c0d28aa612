/*
 * Shows the theme row when the emitted theme name is non-empty and hides it when the name is
 * empty. The text it formats is the theme_home string resource followed by the name.
 */
package com.selvetia.android.ui.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.Utils

class ThemeObserver(private val binding: FragmentGameHomeBinding, private val homeFragment: GameHomeFragment) :
    Observer<String> {
    override fun onChanged(it: String) {
        // Reaches the views through the fragment's binding rather than the binding passed to this
        // observer.
        homeFragment.binding.layoutTheme.isVisible = it.isNotEmpty()
        if (it.isNotEmpty()) {
            // This plain text is set first; the Utils call below then receives the prefix and the
            // full string together with the same TextView.
            homeFragment.binding.textViewTheme.text = it
            val prefixTheme = homeFragment.getString(R.string.theme_home)
            // For a theme "Retro", themeName is the theme_home text with "Retro" appended
            // directly, with no separator added here.
            val themeName = homeFragment.getString(R.string.theme_home) + it
            Utils.boldFontOnTextViewAmount(
                homeFragment.requireContext(),
                prefixTheme, themeName, homeFragment.binding.textViewTheme
            )
        }
    }
}
