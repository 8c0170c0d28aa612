/*
 * Handles a spin-wheel click by hiding that button and then checking the activity's roulette ad
 * status. While the ad is loading, the ad progress loader shows. Once it is loaded, the view
 * model's ad variant decides between presenting the interstitial and starting a Pollfish survey.
 * Other statuses do nothing further.
 */
package com.selvetia.android.ui.game_finish

import android.view.View
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.databinding.ActivityGameFinishBinding
import com.selvetia.android.utils.ads.PollfishManager

internal class SpinWheelClickListener(
    private val binding: ActivityGameFinishBinding,
    private val activity: GameFinishActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.layoutGameFinishMain.btnSpinWheel.visibility = View.GONE
        when (activity.rouletteLoadAdError) {
            GameFinishActivity.RouletteAdStatus.LOADING -> {
                activity.binding.layoutGameFinishMain.pbAdLoader.visibility = View.VISIBLE
            }
            GameFinishActivity.RouletteAdStatus.LOADED -> when (activity.viewModel.adVariant) {
                RewardedAdExperiment.ADMOB.value -> activity.interstitialAdRoulette?.show(activity)
                RewardedAdExperiment.POLLFISH.value -> {
                    // Only the survey path sets adShowed on the activity, and it does so before
                    // the survey is requested.
                    activity.adShowed = true
                    PollfishManager.showSurvey()
                }
            }
            else -> {
            }
        }
    }

}
