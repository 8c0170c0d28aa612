/*
 * Holds one ExoPlayer at a time, either for a remote URL read through the application's shared
 * cache or for a raw app resource, and later attaches it to a view for playback. Each
 * prepareExoplayer overload releases the player it held before, builds a paused one and stores it
 * in simpleExoPlayer, which playVideo binds to a PlayerView. A prepare call must therefore come
 * before playVideo. The URL overload drives a buffering spinner and a remaining-seconds label; the
 * resource overload runs a callback when playback ends.
 */
package com.selvetia.android.utils

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.video.VideoListener
import com.selvetia.android.SelvetiaApplication

/**
 * Divisor that turns the player's millisecond duration and position into whole seconds for the
 * countdown label.
 */
private const val MILLISECONDS = 1000

class VideoPlayer(private val context: Context) {
    /**
     * Set by each prepare call and read by playVideo; it stays null until the first prepare.
     */
    var simpleExoPlayer: SimpleExoPlayer? = null

    fun prepareExoplayer(url: String, progressBar: ProgressBar, textTimer: TextView? = null) {
        // Frees the player from the previous prepare before this one replaces it.
        simpleExoPlayer?.release()

        var player: SimpleExoPlayer
        val simpleCache = SelvetiaApplication.simpleCache
        val httpFactory = DefaultHttpDataSourceFactory()
        val dataSourceFactory = DefaultDataSourceFactory(context, httpFactory)
        // Reads go through the shared cache with HTTP behind it; FLAG_IGNORE_CACHE_ON_ERROR makes
        // the request bypass the cache after a cache error instead of failing.
        val cacheFactory =
            CacheDataSource.Factory().setCache(simpleCache).setUpstreamDataSourceFactory(httpFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        player = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheFactory))
            .build()

        val videoSource = ProgressiveMediaSource.Factory(cacheFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player.seekTo(0, 0)
        player.repeatMode = Player.REPEAT_MODE_OFF
        // The true flag resets playback to the start of the new source.
        player.setMediaSource(videoSource, true)
        // The player is prepared paused, and playback starts only when playVideo calls play().
        player.playWhenReady = false
        player.prepare()
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(isWhenReady: Boolean, playbackState: Int) {
                // The spinner shows only while buffering and is hidden in the idle, ready and
                // ended states.
                progressBar.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                if (playbackState == Player.STATE_READY) {
                    textTimer?.isVisible = true
                    val videoDuration = player.duration
                    // Each term is truncated separately, so a 12 900 ms duration at position 3 400
                    // ms gives 12 - 3 = 9; the label changes only on state changes into READY.
                    val videoRemaining = videoDuration / MILLISECONDS - player.currentPosition / MILLISECONDS
                    textTimer?.text = videoRemaining.toString()
                }
            }
        })
        simpleExoPlayer = player
    }

    fun prepareExoplayer(resource: Int, actionEnded: () -> Unit): SimpleExoPlayer {
        simpleExoPlayer?.release()

        var player: SimpleExoPlayer

        player = SimpleExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(context)).build()

        // Builds a rawresource URI that the context-based default factory reads from the packaged
        // file.
        val uri = RawResourceDataSource.buildRawResourceUri(resource)
        val mediaItem: MediaItem = MediaItem.fromUri(uri)

        player.seekTo(0, 0)
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setMediaItem(mediaItem)
        player.playWhenReady = false
        player.prepare()
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // With repeat off, the ENDED state is reached after a single pass, and the
                // callback runs each time that state is reported.
                if (playbackState == Player.STATE_ENDED) {
                    actionEnded()
                }
            }
        })
        simpleExoPlayer = player
        // The player is returned as well as stored, so the caller can control it directly.
        return player
    }

    fun playVideo(playerView: PlayerView, ignoreSize: Boolean = false) {
        playerView.player = simpleExoPlayer
        playerView.keepScreenOn = true
        // If nothing was prepared, player is null and null == false is false, so play is skipped.
        if (playerView.player?.isPlaying == false) playerView.player?.play()
        if (!ignoreSize) {
            // A listener is added on each call, and each one recomputes the view's layout params
            // from the reported frame width and height.
            simpleExoPlayer?.addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    playerView.layoutParams = Utils.prepareVideoParams(playerView, width, height)
                }
            })
        }
    }
}
