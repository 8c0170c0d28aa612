package com.selvetia.android.ui.home

/**
 * Top-level private keys, visible only inside this file.
 */
private const val HOME_RULES_OPENED = "HOME_RULES_OPENED"

private const val HOME_SOUND = "HOME_SOUND"

private const val MUTED = "muted"

private const val NAV_HOME_SCREEN = "NAV_HOME_SCREEN"
