package com.selvetia.android.ui.admin.admin

/**
 * The VIP_ constants reuse the values 0 to 4 that the other constants also use, so values are
 * unique only within one group.
 */
private const val LAST_LOGIN_PER_DATE = 5
private const val LIVE_GAME = 0
private const val LOGIN_MODE_USERS = 4
private const val QUESTION_CREATED = 1
private const val REQUEST_CODE_SIGN_UP = 1001
private const val TRAINING_MODE_QUESTIONS = 2
private const val TRAINING_MODE_USERS = 3
private const val VIP_ANSWER_EACH_PLAYER = 1
private const val VIP_BILLING_NOTES = 4
private const val VIP_PEOPLE_WHO_REDEEMED_TICKET = 3
private const val VIP_PLAYERS = 0
private const val VIP_QUESTIONS_VIP = 2
