package com.selvetia.android.ui.game.main

/**
 * View opacity in spectator mode, from 0 (clear) to 1 (opaque).
 */
private const val SPECTATOR_ALPHA_MODE = 0.55f
