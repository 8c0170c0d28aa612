/*
 * Identity and behavior flags are fixed at construction, while per-step request states, counters
 * and flags live in the body, so equality, hashing and copy ignore that progress.
 */
package com.selvetia.android.data.models

import com.selvetia.android.data.enums.RequestState

data class BotData(
    val uid: String,
    val winner: Boolean,
    val useBritoHelp: Boolean
) {
    var countPeopleRequested: Int = 0
    var stateScheduleId: RequestState? = null
    var stateGameModel: RequestState? = null
    var stateAnswerQuestion: RequestState? = null
    var answerCountFail: Int = 0
    var britoHelpUsed: Boolean = false
    var successJoined: Boolean = false
    var increased: Boolean = false
    var countAnswer: Int = 0
    var stateJoin: RequestState? = null
    var stateGameId: RequestState? = null
}
