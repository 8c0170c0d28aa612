/*
 * After preparation, enlarges the VideoView along one axis to match the video's aspect ratio.
 */
package com.selvetia.android.ui.game_finish

import android.media.MediaPlayer
import android.widget.VideoView

internal class VideoScaleListener(private val videoView: VideoView) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        val vcX = mp.videoWidth.toFloat() / mp.videoHeight
        val vcY = videoView.width.toFloat() / videoView.height
        val scale = vcX / vcY
        // For example, a 16:9 video in a square view gives a scale of about 1.78, which widens X.
        // A 9:16 video gives 0.5625, so Y is stretched by about 1.78.
        if (scale >= 1f) {
            videoView.scaleX = scale
        } else {
            videoView.scaleY = 1f / scale
        }
    }

}
