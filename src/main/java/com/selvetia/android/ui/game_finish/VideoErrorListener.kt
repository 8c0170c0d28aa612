/*
 * Returns true for every playback error, marking it handled so the default error handling is
 * skipped.
 */
package com.selvetia.android.ui.game_finish

import android.media.MediaPlayer

internal object VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }
}
