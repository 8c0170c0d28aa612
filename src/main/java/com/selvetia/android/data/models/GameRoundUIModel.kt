/*
 * Holds the display state of one game round as a single immutable value extending BaseState: the
 * timer, question counter, question, three answers with their selection flags and percentages, ad
 * and lobby data, and banner or full-screen flags. Every field has a default, so a no-argument
 * instance is valid, and the data-class copy changes only the fields it names.
 */
package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseState

/**
 * The three answers are kept as matching text, selected and percentage fields, not a list, so
 * changing the answer count means editing each set. answerSelected starts at -1 and lobbyVisible
 * starts true, unlike the zero, empty or false defaults elsewhere.
 */
data class GameRoundUIModel(
    val timeRemaining: Int = 0,
    val questionsCounter: String = "",
    val isTimerUpdate: Boolean = false,
    val isBritoHelpUsedOnThisGame: Boolean = false,
    val isBritoHelpUsedOnThisQuestion: Boolean = false,
    val question: String = "",
    val firstAnswer: String = "",
    val firstAnswerSelected: Boolean = false,
    val secondAnswer: String = "",
    val secondAnswerSelected: Boolean = false,
    val thirdAnswer: String = "",
    val thirdAnswerSelected: Boolean = false,
    val peoplePlaying: Int = 0,
    val answered: Boolean = false,
    val adVisible: Boolean = false,
    val adType: String = "",
    val adUrl: String = "",
    val lobbyVisible: Boolean = true,
    val answerSelected: Int = -1,
    val firstAnswerPercentage: Int = 0,
    val secondAnswerPercentage: Int = 0,
    val thirdAnswerPercentage: Int = 0,
    val isLastQuestion: Boolean = false,
    val gameKey: String = "",
    val error: String = "",
    val lobbySlide: LobbySlide = LobbySlide(),
    val showQuestionBanner: Boolean = false,
    val showQuestionFullScreen: Boolean = false,
    val showResultFullScreenReturn: Boolean = false,
    val showResultFullScreenResults: Boolean = false,
    val videoViewed: Boolean = false,
) : BaseState()
