/*
 * Controls a running trainer game: supplies the current round model, pauses and resumes it, takes
 * answers and skips, and binds to the view model.
 */
package com.selvetia.android.repository

import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.ui.game.trainer.GameTrainerViewModel

interface TrainerModeRepository {
    fun getGameInfo(): GameRoundUIModel
    fun resumeTrainer()
    fun pauseTrainer()
    fun answerQuestion(answer: Int)
    fun skipQuestion()
    fun listenGameState(mGameTrainerViewModel: GameTrainerViewModel)
}
