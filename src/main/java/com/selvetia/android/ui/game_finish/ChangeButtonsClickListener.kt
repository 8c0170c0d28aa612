/*
 * Handles a click by hiding the play-again button and then acting on the activity's roulette ad
 * status. While the ad is loading, the ad progress loader appears. Once it is loaded, the view
 * model's ad variant picks between the activity's AdMob interstitial and a Pollfish survey.
 */
package com.selvetia.android.ui.game_finish

import android.view.View
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.databinding.LayoutGameFinishMainBinding
import com.selvetia.android.utils.ads.PollfishManager

internal class ChangeButtonsClickListener(
    private val binding: LayoutGameFinishMainBinding,
    private val activity: GameFinishActivity,
    private val isBalanceWin: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.playAgain.visibility = View.GONE
        // Any other status, and a variant matching neither case, leave only the hidden button.
        when (activity.rouletteLoadAdError) {
            GameFinishActivity.RouletteAdStatus.LOADING -> {
                activity.binding.layoutGameFinishMain.pbAdLoader.visibility = View.VISIBLE
            }
            GameFinishActivity.RouletteAdStatus.LOADED -> when (activity.viewModel.adVariant) {
                RewardedAdExperiment.ADMOB.value -> activity.interstitialAdRoulette?.show(activity)
                RewardedAdExperiment.POLLFISH.value -> {
                    PollfishManager.showSurvey()
                }
            }
            else -> {
            }
        }
    }

}
