/*
 * Builds the end-of-game screen state from data cached in PreferencesUtils and from the user's
 * profile, and exposes derived figures such as scores, prizes, the VIP video and ad ids. Call init
 * first. It stores the game key and trainer flag, then publishes the cached GameOverUIModel with
 * the signed-in display name and clears the answer cache. For non-trainer, non-VIP games it adds
 * the filtered winners, and last it requests the profile, which overwrites picture and name when
 * it arrives. Many getters re-read PreferencesUtils on every access instead of caching.
 */
package com.selvetia.android.ui.game_finish

import android.content.Context
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.R
import com.selvetia.android.core.BaseStateViewModel
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.enums.VideoId
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GameOverUIModel
import com.selvetia.android.data.models.GamePrize
import com.selvetia.android.data.models.GameResults
import com.selvetia.android.repository.ProfileRepository
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.PreferencesUtils

class GameFinishViewModel : BaseStateViewModel<GameOverUIModel>() {
    /**
     * Read once at construction, so a later sign-in does not change which winner is filtered out.
     */
    private val userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
    private val profileRepository = ProfileRepository()
    private var gameKey = ""

    private var isTrainerMode = false

    fun init(gameKey: String,isTrainerMode: Boolean = false) {
        this.gameKey = gameKey
        this.isTrainerMode = isTrainerMode
        val gameOverModel = PreferencesUtils.getInformationGameState()
        PreferencesUtils.deleteAnswerCache()
        val name: String = FirebaseAuth.getInstance().currentUser?.displayName ?: ""
        onNextState(
            gameOverModel.copy(name = name)
        )

        // This check relies on isTrainerMode being set first, because the gameMode getter switches
        // on it; the non-trainer branch reads gameJoinData.gameMode.
        if(!isTrainerMode) {
            if (gameMode != GameMode.VIP_MODE.value) getWinners()

        }
        fetchProfile()
    }

    private fun getGameModel(): GameMainModel {
        return PreferencesUtils.getMGameMainModel()
    }

    private fun getGameResultModel(): GameResults? {
        return getGameModel().gameMainModelFake?.room?.results
    }

    val correctAnswers: Int get() {
        return getGameResultModel()?.participant?.correctAnswers ?: 0
    }

    val questionSize: Int get() {
        return getGameModel().gameMainModelFake?.room?.questionGuide?.size ?: 0
    }

    private fun fetchProfile() {

        // On success the profile name replaces the display name set in init; on failure the stack
        // trace is only printed and the earlier state stays.
        disposables.add(
            profileRepository
                .getProfile()
                .doOnSubscribe {}
                .subscribe(
                    { userInfo ->
                        onNextState(
                            lastState.copy(
                                profilePicture = userInfo.pictureUrl,
                                name = userInfo.name
                            )
                        )
                    },
                    Throwable::printStackTrace
                )
        )
    }

    private fun getWinners() {
        // Winners of the game other than the current user
        val winners = getGameModel().gameMainModelFake?.room?.results?.winners


        // If the room has no winners list, this stays null and the state's winners become null
        // rather than empty.
        val filteredWinners = winners?.filter { winner -> winner.id != userId }

        onNextState(
            lastState.copy(winners = filteredWinners)
        )

    }

    /**
     * Saves whatever gameKey init stored, so calling this before init saves the initial value.
     */
    fun persistClosedGameID(context: Context) {
        AuthenticationHandler(context).saveClosedGameIdSharedPreferences(gameKey)
    }

    fun clearListeners() {
        // Resets the stored game state to a default model, so the next init publishes a blank
        // result plus the name.
        PreferencesUtils.setInformationGameState(GameOverUIModel())
    }

    /**
     * Counts trainer questions whose stored answer, a Double keyed by question id, equals the
     * correct index converted to Double; for example, index 2 matches a stored 2.0. Returns 0 when
     * the room or its questions are missing.
     */
    val correctAnswerCount: Int get() {
        return PreferencesUtils.getGameTrainer().room?.questions?.count {
            PreferencesUtils.getTrainerAnswers()[it?.id] ==
                    it?.correctAnswerIndex?.toDouble()
        } ?: 0
    }

    val answerCount: Int? get() {
        return PreferencesUtils.getGameTrainer().room?.questions?.size
    }

    fun trainingTokensLeft(): Int {
        return PreferencesUtils.userInfo.trainingTokensLeft
    }

    fun logEvent(event: String) = AnalyticsLogger.logEvent(event)

    fun logEvent(event: String, bundle: Bundle) = AnalyticsLogger.logEvent(event,bundle)

    fun firebaseEvent(event: String) = AnalyticsLogger.logEvent(event)

    fun firebaseEvent(event: String, bundle: Bundle) = AnalyticsLogger.logEvent(event,bundle)

    val isMagicToggleActive: Boolean get() = PreferencesUtils.remoteConfig.androidMagicToggle == true
    val adVariant: String get() = PreferencesUtils.remoteConfig.experimentRewardedAds

    /**
     * In trainer mode both the id and the mode come from the trainer game, not from the game key
     * or the join data.
     */
    val gameId get() = if (isTrainerMode) PreferencesUtils.getGameTrainer().room?.id else gameKey

    val gameMode get() = if (isTrainerMode) GameMode.MAIN_MODE.value else PreferencesUtils.gameJoinData.gameMode ?: ""

    /**
     * Spectators always get the spectator clip. Otherwise the participant's prize index (0 if
     * absent) selects a prize rule, whose videoId maps to a clip. An unknown id, a missing rule or
     * any exception, such as an index out of range in get, falls back to vip_currency.
     */
    val vipVideo: Int get() {
        try {
            if (isSpectator) return R.raw.vip_finish_spectator
            val prizeIndex = getGameResultModel()?.participant?.payload?.prizeIndex ?: 0
            val prize = PreferencesUtils.gameJoinData.prizes?.getOrNull(prizeIndex)

            return getGameModel().gameMainModelFake?.room?.settings?.prizeRules?.get(prizeIndex)
                ?.let {
                    when (it.videoId) {
                        VideoId.BRITO_HELP.value -> R.raw.vip_britohelps
                        VideoId.VIP_TICKET.value -> R.raw.vip_ticket
                        VideoId.CURRENCY.value -> R.raw.vip_currency
                        VideoId.BRITO_COINS.value -> R.raw.vip_britocoins
                        else -> R.raw.vip_currency
                    }
                } ?: R.raw.vip_currency
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return R.raw.vip_currency
    }

    val amountEarned: Int get() {
        return getGameResultModel()?.earningsPerPlayer ?: 0
    }

    /**
     * For the participant's prize rule, each prize id is matched against the join data's prizes in
     * rule order, and every match is kept. If an exception is thrown before addAll, an empty list
     * is returned.
     */
    val prizes: List<GamePrize> get() {
        val prizes = mutableListOf<GamePrize>()

        try {
            val prizeIndex = getGameResultModel()?.participant?.payload?.prizeIndex ?: 0
            getGameModel().gameMainModelFake?.room?.settings?.prizeRules?.get(prizeIndex)
                ?.let { prizeRule ->
                    val prizeList = prizeRule.prizeIds.mapNotNull { id ->
                        PreferencesUtils.gameJoinData.prizes?.filter { id == it.id }
                    }.flatten()
                    prizes.addAll(prizeList)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return prizes
    }

    val isSpectator get() = PreferencesUtils.gameJoinData.isEspectator ?: false

    val interstitialAdId get() = R.string.any_mind_CO_SELVETIA_android_live_right_answer_interstitial
    val interstitialAdRouletteId get() = R.string.any_mind_CO_SELVETIA_android_spin_wheel_interstitial
}
