/*
 * Receives completion of a Play Core review task and ignores whether it succeeded or failed.
 */
package com.selvetia.android.ui.game_finish

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

internal object InternalPlayStoreReviewListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        //no op
    }
}
