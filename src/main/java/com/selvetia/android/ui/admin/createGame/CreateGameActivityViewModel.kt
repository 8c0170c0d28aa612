package com.selvetia.android.ui.admin.createGame

/**
 * A main-mode game needs at least 5 questions.
 */
private const val MIN_COUNT_QUESTION_MAIN = 5
