/*
 * Plays a bundled video full-screen and closes the screen when the video ends. The player is built
 * and started in onResume and released in onPause, so each return to the screen starts a new
 * player from the beginning.
 */
package com.selvetia.android.ui.game_cancelled

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityCancelledGameBinding
import com.selvetia.android.utils.VideoPlayer

class GameCancelledActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCancelledGameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancelledGameBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause; the next onResume builds a fresh player, so the video starts
        // again from the beginning.
        binding.simpleExoPlayerView.player?.release()
    }

    override fun onResume() {
        super.onResume()
        playVideo()
    }

    /**
     * Each call creates a new VideoPlayer; its end callback finishes the activity, so reaching the
     * end of the video closes the screen.
     */
    private fun playVideo() {
        val videoPlayer = VideoPlayer(this)
        videoPlayer.prepareExoplayer(
            resource = R.raw.vip_no_game_available,
            actionEnded = { finish() }
        )
        videoPlayer.playVideo(
            playerView = binding.simpleExoPlayerView,
            ignoreSize = true
        )
    }
}
