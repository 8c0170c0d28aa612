/*
 * Holds one question round's screen state as a single immutable value: text, selection, counter,
 * percentage and correctness for each of three fixed answers, plus the timer, player count,
 * question numbering and visibility flags.
 */
package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseState

/**
 * As a data class, updates come from copy(); the no-argument default is empty, with lobbyVisible
 * true and answerSelected at -1.
 */
data class GameRoundAnswerUIModel(
    val timeRemaining: Int = 0,
    val question: String = "",
    val firstAnswer: String = "",
    val firstAnswerSelected: Boolean = false,
    val firstAnswerCounter: Int = 0,
    val secondAnswer: String = "",
    val secondAnswerSelected: Boolean = false,
    val secondAnswerCounter: Int = 0,
    val thirdAnswer: String = "",
    val thirdAnswerSelected: Boolean = false,
    val thirdAnswerCounter: Int = 0,
    val peoplePlaying: Int = 0,
    val answered: Boolean = false,
    val questionNumber: Int = 0,
    val addVisible: Boolean = false,
    val lobbyVisible: Boolean = true,
    val answerSelected: Int = -1,
    val firstAnswerPercentage: Int = 0,
    val secondAnswerPercentage: Int = 0,
    val thirdAnswerPercentage: Int = 0,
    val isInformationLoaded: Boolean = false,
    val firstAnswerCorrect: Boolean = false,
    val secondAnswerCorrect: Boolean = false,
    val thirdAnswerCorrect: Boolean = false,
    val maxQuestion: Int = 0
) : BaseState()
