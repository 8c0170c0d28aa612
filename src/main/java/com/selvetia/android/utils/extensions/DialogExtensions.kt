/*
 * Context extensions for showing dialogs: plain messages with OK, a two-button confirmation and a
 * notice dialog that shows an image or plays a video. The notice dialog saves the user's mute
 * preference, forces mute and pauses app sound while it is open. On dismissal it releases the
 * player, writes the saved preference back and restarts sound only if that preference is not
 * muted.
 */
package com.selvetia.android.utils.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ui.PlayerView
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.models.Notice
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer

/**
 * The empty OK handler is enough, because an AlertDialog button closes the dialog on its own.
 */
fun Context.showMyDialog(message: String) {
    AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
        setMessage(message)
        setPositiveButton(getString(R.string.ok)) { _, _ -> }
        show()
    }
}

/**
 * Not cancelable, so Back and outside taps do nothing and exactly one of the two actions runs.
 * Each button dismisses the dialog before running its action.
 */
fun Context.showMyDialog(
    message: String,
    positiveBtn: String,
    actionPositive: () -> Unit,
    actionNegative: () -> Unit
) {
    AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
        setMessage(message)
        setCancelable(false)
        setPositiveButton(positiveBtn) { dialog, _ ->
            dialog.dismiss()
            actionPositive.invoke()
        }
        setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
            actionNegative.invoke()
        }
        show()
    }
}

/**
 * Here the message is a string resource id; Kotlin picks this overload from the argument type.
 */
fun Context.showMyDialog(message: Int) {
    AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
        setMessage(message)
        setPositiveButton(getString(R.string.ok)) { _, _ -> }
        show()
    }
}

/**
 * The action runs only on OK; the dialog stays cancelable, so closing it with Back skips the
 * action.
 */
fun Context.showMyDialogWithAction(message: Int, action: () -> Unit) {
    AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
        setMessage(message)
        setPositiveButton(getString(R.string.ok)) { _, _ ->
            action.invoke()
        }
        show()
    }
}

fun Context.showNoticeDialog(notice: Notice, app: SelvetiaApplication): AlertDialog {
    // The current preference is read before it is forced on, so the dismiss listener can restore
    // it.
    val muteOn = PreferencesUtils.isMuteOn()
    PreferencesUtils.setMuteOn(true)
    app.pauseSound()
    // Initialisation of the Dialog
    val noticeDialogView: View = LayoutInflater.from(this).inflate(R.layout.activity_notice, null)
    val noticeDialog = AlertDialog.Builder(this).create()
    noticeDialog.setView(noticeDialogView)
    // The dialog is shown before the findViewById calls, because the inflated view is attached to
    // the window only on show.
    noticeDialog.show()
    val progressBar: ProgressBar? = noticeDialog.findViewById(R.id.progress_bar)
    val simpleExoPlayerView: PlayerView? = noticeDialog.findViewById(R.id.simpleExoPlayerView)
    val videoPlayer = VideoPlayer(noticeDialog.context)
    val plz_wait_tv: TextView? = noticeDialog.findViewById(R.id.textView_timer_ad)
    // Type values are matched exactly, and any other type leaves the layout as inflated.
    when (notice.type) {
        "image" -> {
            noticeDialog.findViewById<ImageView>(R.id.imv_notice)?.isVisible = true
            noticeDialog.findViewById<ImageView>(R.id.imv_notice)?.loadImageUrl(notice.url)

        }
        "online-video-file" -> {
            simpleExoPlayerView?.isVisible = true
            // Video preparation is skipped when the layout has no progress bar.
            progressBar?.let {
                videoPlayer.prepareExoplayer(
                    notice.url.orEmpty(),
                    it,
                    noticeDialog.findViewById(R.id.textView_timer_ad)
                )
            }
            simpleExoPlayerView?.let { it ->
                videoPlayer.playVideo(it)
                videoPlayer.playVideo(it)
                videoPlayer.simpleExoPlayer?.playWhenReady = true
                plz_wait_tv?.let { it1 -> Utils.checkExoplayerPosition(videoPlayer, it1) }
            }
        }
    }

    // Every dismissal path ends here. For example, if muteOn was false, it is restored to false
    // and app sound restarts; if it was true, sound stays paused.
    noticeDialog.setOnDismissListener {
        simpleExoPlayerView?.let {
            videoPlayer.simpleExoPlayer?.playWhenReady = false
            videoPlayer.simpleExoPlayer?.release()
        }
        PreferencesUtils.setMuteOn(muteOn)
        if (!PreferencesUtils.isMuteOn()) {
            app.startSound()
        }
    }

    // Tapping the notice layout stops the player and dismisses, which also runs the dismiss
    // listener above.
    noticeDialog.findViewById<ConstraintLayout>(R.id.cl_notice)?.setOnClickListener {
        simpleExoPlayerView?.let {
            videoPlayer.simpleExoPlayer?.playWhenReady = false
            videoPlayer.simpleExoPlayer?.release()
        }
        noticeDialog.dismiss()
    }

    return noticeDialog
}
