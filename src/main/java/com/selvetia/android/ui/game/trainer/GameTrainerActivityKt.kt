/*
 * String keys whose values match their names, except the game id key, plus a seconds cap of ten,
 * all private to this file.
 */
package com.selvetia.android.ui.game.trainer

private const val GAME_ID = "game_id"
private const val NAV_GAME_SCREEN = "NAV_GAME_SCREEN"
private const val GAME_SCREEN_DID_ENTER_FOREGROUND = "GAME_SCREEN_DID_ENTER_FOREGROUND"
private const val GAME_SCREEN_DID_ENTER_BACKGROUND = "GAME_SCREEN_DID_ENTER_BACKGROUND"
private const val GAME_SCREEN_DID_EXIT_GAME = "GAME_SCREEN_DID_EXIT_GAME"
private const val GAME_SCREEN_DID_ENTER_LOBBY = "GAME_SCREEN_DID_ENTER_LOBBY"
private const val MAX_SECONDS = 10
