/*
 * Private string constants naming a sessions store and its keys for game ids, the user session and
 * an image signature.
 */
@file:JvmName("AuthenticationHandlerKt")

package com.selvetia.android.utils

private const val PREFS_NAME = "sessions"
private const val ClOSED_GAME = "closed_game_id"
private const val CURRENT_GAME_ID = "current_game_id"
private const val USER_SESSSION = "uuid"
private const val IMAGE_SIGNATURE = "image_signature"
