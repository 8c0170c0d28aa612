/*
 * Swaps layouts when the results video finishes playing. Spectators get both finish panels hidden
 * and the lobby shown, and are then sent to the winners screen. Players see only the finish panel
 * for their game mode, along with the results section, while the lobby is hidden.
 */
package com.selvetia.android.ui.game_finish

import android.media.MediaPlayer
import android.view.View
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.databinding.ActivityGameFinishBinding

internal class VideoCompletionListener(
    private val binding: ActivityGameFinishBinding,
    private val activity: GameFinishActivity
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        if (activity.viewModel.isSpectator) {
            binding.layoutGameFinishMain.contentBg.visibility = View.GONE
            binding.layoutGameFinishVip.contentBg.visibility = View.GONE
            binding.layoutGameResults.clLobby.visibility = View.VISIBLE
            activity.navigateToWinners()
        } else {
            // A gameMode matching neither MAIN_MODE nor VIP_MODE leaves both panels hidden.
            binding.layoutGameFinishMain.contentBg.visibility =
                if (activity.viewModel.gameMode == GameMode.MAIN_MODE.value)
                    View.VISIBLE else View.GONE

            binding.layoutGameFinishVip.contentBg.visibility =
                if (activity.viewModel.gameMode == GameMode.VIP_MODE.value)
                    View.VISIBLE else View.GONE

            // Records on the shared activity that the video was watched, then pauses the view.
            activity.videoSeen = true
            binding.layoutGameResults.videoViewAnimation.suspend()
            binding.layoutGameFinishMain.layoutResults.visibility = View.VISIBLE
            binding.layoutGameResults.clLobby.visibility = View.GONE
        }
    }

}
