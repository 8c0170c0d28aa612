package com.selvetia.android.repository

/**
 * File-private constants: a seconds limit and three game state labels.
 */
private const val MAX_SECONDS = 11.0
private const val GAME_ENDED = "GAME_ENDED"
private const val GAME_AD = "AD"
private const val GAME = "GAME"
