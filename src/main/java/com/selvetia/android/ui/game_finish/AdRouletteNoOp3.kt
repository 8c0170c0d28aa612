/*
 * Supplies a shared zero-argument callback that does nothing when invoked.
 */
package com.selvetia.android.ui.game_finish

internal object AdRouletteNoOp3 : Function0<Unit> {
    override fun invoke() {
        // no op
    }
}
