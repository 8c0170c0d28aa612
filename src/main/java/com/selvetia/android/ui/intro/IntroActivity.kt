/*
 * Plays an intro video, then opens the home screen. Each onStart builds a new VideoPlayer,
 * prepares the raw intro clip with a callback that navigates home, and plays it in the binding's
 * player view. onStop releases the player held by that view.
 */
package com.selvetia.android.ui.intro

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityIntroBinding
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.VideoPlayer

class IntroActivity : AppCompatActivity() {
    private lateinit var binding : ActivityIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding= ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The player is released on every stop, so onStart always builds a new one.
        binding.simpleExoPlayerView.player?.release()
    }

    override fun onStart() {
        super.onStart()

        val player = VideoPlayer(this)
        player.prepareExoplayer(R.raw.intro_selvetia) {
            navigateToHome()
        }
        player.playVideo(binding.simpleExoPlayerView, true)
    }

    private fun navigateToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finishAffinity closes this activity and the ones under it in the task, so pressing back
        // from home cannot return to the intro.
        finishAffinity()
    }
}
