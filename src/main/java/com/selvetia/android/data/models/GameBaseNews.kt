package com.selvetia.android.data.models

import com.selvetia.android.utils.BaseNews

/**
 * [GameBaseNews] is a subtype of [BaseNews] for the messages sent by the game screens
 */
sealed class GameBaseNews : BaseNews() {

    /**
     * Data classes compare by value, so equal wins are equal; the bare objects below are
     * singletons.
     */
    data class GameWinNews(
        val amountEarned: Int,
        val gameKey: String,
        val coins: String = "",
        val winnerType: WinnerType
    ) : GameBaseNews()

    data class GameLostNews(
        val gameKey: String
    ) : GameBaseNews()

    object GameShowAd : GameBaseNews()

    object ShowLobbyAnimation : GameBaseNews()

    object HideLobbyAnimation : GameBaseNews()

    object CloseGame : GameBaseNews()
}
