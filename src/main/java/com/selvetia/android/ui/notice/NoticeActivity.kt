/*
 * Shows a single notice as a video, image or text on a screen whose background comes from remote
 * config. On create it builds the view binding and wires the back button. It then creates the view
 * model, registers observers for loading state, the notice and error messages, marks the notice as
 * shown and requests it. The notice type decides which content view becomes visible. For video, a
 * shared flag lets onResume and onPause resume and pause playback, and a one-second timer shows
 * the seconds left.
 */
package com.selvetia.android.ui.notice

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.selvetia.android.data.models.Notice
import com.selvetia.android.databinding.ActivityNoticeBinding
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.showMyDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class NoticeActivity : AppCompatActivity() {

    private lateinit var viewModel: NoticeActivityViewModel
    private lateinit var binding: ActivityNoticeBinding
    /**
     * Set only once a video notice starts; until then onResume and onPause leave the player alone.
     */
    private var isVideo = false
    private lateinit var videoPlayer: VideoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoPlayer = VideoPlayer(this@NoticeActivity)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        initViews()
        initViewModel()
        setContentView(binding.root)
    }

    private fun initViews() {
        videoPlayer = VideoPlayer(this@NoticeActivity)
        changeBackground()
        binding.imvBack.setOnClickListener {
            finish()
        }
    }

    private fun initViewModel() {
        viewModel = NoticeActivityViewModel()
        // Observers are registered before the view model starts loading, so every loading change
        // and the result from that request reach the views.
        initObservers()
        viewModel.apply {
            setNoticeShowed()
            getNotice()
        }
    }

    private fun initObservers() = binding.apply {
        viewModel.apply {
            liveDataProgressLoading.observe(this@NoticeActivity,
                    {
                        showProgress(it)
                    })
            noticeLiveData.observe(this@NoticeActivity, Observer {
                checkNotice(it)
            })
            messageViewModelString.observe(this@NoticeActivity, Observer {
                this@NoticeActivity.showMyDialog(it)
            })
        }
    }

    /**
     * A type other than the three handled leaves every content view hidden and the progress bar as
     * last set; a null url or description is passed on as an empty string.
     */
    private fun checkNotice(notice: Notice) {

        when (notice.type) {

            "online-video-file" -> {
                playVideo(notice.url ?: "")
            }

            "image" -> {
                loadImage(notice.url ?: "")
            }

            "text" -> {
                loadText(notice.description ?: "")
            }
        }
    }

    private fun loadText(text: String) {
        showProgress(false)
        binding.tvMessage.visibility = View.VISIBLE
        binding.tvMessage.text = text
    }

    private fun loadImage(url: String) {
        showProgress(false)
        binding.imvNotice.visibility = View.VISIBLE

        binding.imvNotice.loadImageUrl(url)
    }

    /**
     * Unlike the image and text paths, this does not hide the progress bar itself but hands it and
     * the timer view to the player.
     */
    private fun playVideo(url: String) {

        isVideo = true
        binding.simpleExoPlayerView.visibility = View.VISIBLE
        videoPlayer.apply {
            prepareExoplayer(url, binding.progressBar, binding.textViewTimerAd)
            playVideo(binding.simpleExoPlayerView)
            simpleExoPlayer?.playWhenReady = true
        }
        checkExoplayerPosition()
    }

    override fun onResume() {
        super.onResume()
        if (isVideo) {
            videoPlayer.apply {
                simpleExoPlayer?.playWhenReady = true
            }
            // The timer loop stops rescheduling itself while paused, so it has to be started again
            // after resuming.
            checkExoplayerPosition()
        }
    }

    override fun onPause() {
        // Playback is paused before calling super, so video does not keep running while the screen
        // is not in the foreground.
        if (isVideo) {
            videoPlayer.apply {
                simpleExoPlayer?.playWhenReady = false
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the player when the screen is destroyed; nothing in this class creates it again.
        videoPlayer.simpleExoPlayer?.release()
        super.onDestroy()
    }

    // Updates the remaining-seconds counter every second while the video keeps playing
    private fun checkExoplayerPosition() {
        Handler().postDelayed({
            var timeRemaining = 0
            videoPlayer.simpleExoPlayer?.apply {
                // Integer division truncates: a 30000 ms duration at position 12500 ms gives 17,
                // and less than one second left gives 0.
                timeRemaining = ((duration - currentPosition) / 1000).toInt()
                binding.textViewTimerAd.text = timeRemaining.toString()
            }
            // The loop ends when the player is gone, paused, or at zero seconds; onResume starts
            // it again.
            if (videoPlayer.simpleExoPlayer != null && videoPlayer.simpleExoPlayer!!.playWhenReady && timeRemaining != 0) {
                checkExoplayerPosition()
            }
        }, 1000)
    }

    private fun showProgress(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun changeBackground() {
        // Subscribes with no callbacks, so nothing here reads what the stream emits.
        Utils.changeBackground(
                this, PreferencesUtils.remoteConfig.adBackgroundScreen, binding.root
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}
