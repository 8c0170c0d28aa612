/*
 * Shows the tutorial button only when the home config has an Instagram link, and opens that link
 * in the web when the button is tapped. A null config, null social media or null Instagram value
 * hides the button.
 */
package com.selvetia.android.ui.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetia.android.data.models.HomeConfigResponse
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.extensions.openUrlWeb

class SocialMediaObserver(
    private val viewModel: GameHomeViewModel,
    private val binding: FragmentGameHomeBinding,
    private val homeFragment: GameHomeFragment
) :
    Observer<HomeConfigResponse?> {

    override fun onChanged(homeConfigResponse: HomeConfigResponse?) {
        if (homeConfigResponse != null && homeConfigResponse.socialMedia?.instagram != null) {
            // The condition above already proved both values non-null, and the URL is copied into
            // a local so the click listener keeps the value from this emission.
            val instagramUrl = homeConfigResponse.socialMedia!!.instagram!!

            binding.tutorialBtn.isVisible = true
            // Each emission with a link replaces the previous listener, so a tap always opens the
            // latest URL.
            binding.tutorialBtn.setOnClickListener {
                homeFragment.requireContext().openUrlWeb(instagramUrl)
            }
        } else {
            binding.tutorialBtn.isVisible = false
        }
    }
}
