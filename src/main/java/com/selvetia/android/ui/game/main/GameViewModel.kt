package com.selvetia.android.ui.game.main

private const val AD_TYPE = "ad_type"
private const val AD_URL = "ad_url"
private const val GAME_ID = "game_id"
private const val GAME_SCREEN_AD_REACHABILITY = "GAME_SCREEN_AD_REACHABILITY"
/**
 * Matches the literal event name logged in InitConfigListener.
 */
private const val GAME_SCREEN_IS_FIRST_GAME = "GAME_SCREEN_IS_FIRST_GAME"
