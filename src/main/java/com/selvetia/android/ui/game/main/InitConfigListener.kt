/*
 * Handles the one-shot read of the game node started in initConfig. If the node is missing, the
 * game is closed. Otherwise the saved help record is reconciled with the current game key, a state
 * carrying the key is emitted, and the user's first-game flag is checked and set.
 */
package com.selvetia.android.ui.game.main

import android.os.Bundle
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils

class InitConfigListener(private val viewModel: GameViewModel) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // The game is closed and the method stops, so the state update and first-game check
        // do not run.
        if (!snapshot.exists()) {
            viewModel.onNextNews(GameBaseNews.CloseGame)
            return
        }

        var britoHelpUsedOnThisQuestion = viewModel.lastState.isBritoHelpUsedOnThisQuestion
        var britoHelpUsedOnThisGame = viewModel.lastState.isBritoHelpUsedOnThisGame

        // Same game as saved: the help flags are turned on when the saved question equals the help
        // question. A new game saves its key, clears the help record and sets both change flags.
        if (PreferencesUtils.getCurrentGameKey() == viewModel.gameKey) {
            if (PreferencesUtils.getQuestion() == PreferencesUtils.getQuestionWithBritoHelpUsed()) {
                britoHelpUsedOnThisGame = true
                britoHelpUsedOnThisQuestion = true
            }
        } else {
            PreferencesUtils.setCurrentGameKey(viewModel.gameKey)
            PreferencesUtils.setQuestionWithBritoHelpUsed("")
            viewModel.isGameKeyChanged = true
            viewModel.isGameKeyChangedForAnswer = true
        }

        viewModel.onNextState(
            viewModel.lastState.copy(
                isBritoHelpUsedOnThisGame = britoHelpUsedOnThisGame,
                isBritoHelpUsedOnThisQuestion = britoHelpUsedOnThisQuestion,
                gameKey = viewModel.gameKey,
            )
        )

        // The first-game event is logged only when the stored value is false; a missing value is
        // not logged. In both cases the value is then set to true.
        viewModel.userDataBaseReference.child(viewModel.userUID).child("hasPlayedFirstGame")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val hasPlayedFirstGame = snapshot.value as Boolean?
                    if (hasPlayedFirstGame == false) {
                        AnalyticsLogger.logEvent(
                            "GAME_SCREEN_IS_FIRST_GAME",
                            Bundle().apply { putString("game_id", viewModel.gameKey) })
                    }
                    viewModel.userDataBaseReference.child(viewModel.userUID)
                        .child("hasPlayedFirstGame")
                        .setValue(true)
                }

                override fun onCancelled(error: DatabaseError) {}

            })
    }

    override fun onCancelled(error: DatabaseError) {}
}
