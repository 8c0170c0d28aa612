/*
 * Private key names for stored user info and inventory, trainer and game state, question
 * responses, home and remote configuration, topic, notices, mute and the last cached date. Because
 * they are private, only code in this file can use them.
 */
@file:JvmName("PreferencesUtilsKt")

package com.selvetia.android.utils

/**
 * Each of the first thirteen values is the app package name followed by the constant's own name.
 */
private const val USER_INFO = "com.selvetia.android.USER_INFO"

private const val USER_INVENTORY = "com.selvetia.android.USER_INVENTORY"

private const val REIGN_PREF = "com.selvetia.android.REIGN_PREF"

private const val TRAINER_ACTIVE = "com.selvetia.android.TRAINER_ACTIVE"

private const val TRAINER_ANSWERS = "com.selvetia.android.TRAINER_ANSWERS"

private const val GAME_TRAINER = "com.selvetia.android.GAME_TRAINER"

private const val GAME_TRAINER_UI = "com.selvetia.android.GAME_TRAINER_UI"

private const val RESPONSE_QUESTION = "com.selvetia.android.RESPONSE_QUESTION"

private const val RESPONSE_QUESTION_BRITO_HELP = "com.selvetia.android.RESPONSE_QUESTION_BRITO_HELP"

private const val RESPONSE_ANSWER = "com.selvetia.android.RESPONSE_ANSWER"

private const val GAME_STATE = "com.selvetia.android.GAME_STATE"

private const val GAME_INFORMATION = "com.selvetia.android.GAME_INFORMATION"

private const val CURRENT_GAME_KEY = "com.selvetia.android.CURRENT_GAME_KEY"

/**
 * From here on each value is just its constant's name, with no package prefix.
 */
private const val NEW_GAME_JOIN_KEY = "NEW_GAME_JOIN_KEY"

private const val WENJOY_KEY = "WENJOY_KEY"

private const val HOME_CONFIG = "HOME_CONFIG"

private const val TOPIC = "TOPIC"

private const val MAIN_GAME = "MAIN_GAME"

private const val NOTICE = "NOTICE"

private const val MUTE = "MUTE"

private const val REMOTE_CONFIG = "REMOTE_CONFIG"

private const val LAST_CACHED_DATE = "LAST_CACHED_DATE"

private const val NOTICE_SHOWED = "NOTICE_SHOWED"

private const val CANCELLED_SHOWED = "CANCELLED_SHOWED"
