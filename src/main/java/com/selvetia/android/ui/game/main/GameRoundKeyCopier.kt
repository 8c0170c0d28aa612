package com.selvetia.android.ui.game.main

import com.selvetia.android.data.models.GameRoundEntity

/** Represent a function that copies the [gameRoundKey] into a [GameRoundEntity]. */
private object GameRoundKeyCopier : (String, GameRoundEntity) -> GameRoundEntity {
    /**
     * Returns a new copy. The passed gameRound keeps its old roundId.
     */
    override fun invoke(gameRoundKey: String, gameRound: GameRoundEntity) =
        gameRound.copy(key = gameRoundKey)
}
