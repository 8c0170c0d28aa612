/*
 * Bridges the trainer-mode game screen to a trainer repository it owns, which it registers itself
 * with as listener. Construction publishes the repository's current game info as the first state,
 * and pushed updates arrive through updateGameUiModel. Most UI actions are forwarded straight to
 * the repository. endGame reads a nested result map, stores the answers, refreshes user data and
 * emits a win or loss news item. A set of counters shared by the ad methods decides when
 * interstitials may appear alongside rewarded ads.
 */
package com.selvetia.android.ui.game.trainer

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.R
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.User
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.repository.TrainerModeRepositoryImpl
import com.selvetia.android.repository.user.UserRepository
import com.selvetia.android.repository.user.UserRepositoryImpl
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope on the injected context, so updateUserInfo's launch runs there.
 */
class GameTrainerViewModel(override val coroutineContext: CoroutineContext, val context: Context) :
    BaseViewModel<GameRoundUIModel, GameBaseNews>(),
    CoroutineScope {

    val game = TrainerModeRepositoryImpl(context)
    private val repository: UserRepository = UserRepositoryImpl()
    private var interstitialAdCount = 0
    /**
     * Total rewarded ads counted so far; it is never decremented and feeds both limit checks.
     */
    private var limitRewardedAds = 0
    /**
     * Rewarded ads not yet offset against an interstitial opportunity; canShowInterstitial uses it
     * up.
     */
    private var limitRewardedAdsCount = 0


    private val _mutableUserData = MutableLiveData<User>()
    val userLiveData: LiveData<User> = _mutableUserData

    /**
     * The initial state is emitted before listening starts, so repository callbacks always follow
     * it.
     */
    init {
        onNextState(game.getGameInfo())
        game.listenGameState(this)
    }

    private var isGameClose = false

    fun updateGameUiModel(mGameRoundUIModel: GameRoundUIModel) {
        onNextState(mGameRoundUIModel)
    }

    private fun changePersistentCloseGame() {
        // A toggle, so a second closeGame call restores the previous value.
        isGameClose = !isGameClose
    }

    fun closeGame() {
        changePersistentCloseGame()
        game.cancelTimer()
    }

    fun disableResumeGameMode() {
        game.disableResumeGameMode()
    }

    fun onAnswerSelected(answer: Int) {
        game.answerQuestion(answer)
    }

    //For End Game
    fun endGame(gameEndData: Map<String, Map<String, Any>>) {
        // Starts a user refresh concurrently; parsing below does not wait for it.
        updateUserInfo()
        val state = gameEndData["state"]?.get("stateData") as Map<String, Any>
        val participants = state["participant"] as Map<String, Any>
        PreferencesUtils.setTrainerAnswers(participants["answeredQuestions"] as Map<String, Int>)
        // A nullable cast, so an absent prize entry selects the loss branch.
        val prizeData = state["prize"] as List<Map<String, Any>>?

        if (prizeData == null) {
            onNextNews(GameBaseNews.GameLostNews(""))
        } else {
            // Only the first prize counts; a quantity of 5 yields the label "+5".
            val prizeQuantityValue = prizeData.first()["quantity"] as Int
            onNextNews(
                GameBaseNews.GameWinNews(
                    prizeQuantityValue,
                    "",
                    "+$prizeQuantityValue",
                    WinnerType.WINNER
                )
            )
        }
    }

    fun setCheckpointOnTrainingModeRoom(actionDone: () -> Unit) {
        game.setCheckpointOnTrainingModeRoom(actionDone)
    }

    /**
     * Posts the cached local user first so observers get data at once, then replaces it only if
     * the server returns non-null data.
     */
    fun updateUserInfo(): Job = launch {
        _mutableUserData.postValue(repository.getLocalUserData())
        val userResponse = repository.updateUserInfo()
        val userData = userResponse.data
        if (userData != null) {
            _mutableUserData.postValue(userData)
        }
    }

    fun resumeTrainer() {
        game.resumeTrainer()
    }

    fun endGameUI() {
        game.endGameUI()
    }

    fun skipQuestion() {
        game.skipQuestion()
    }

    fun pauseTrainer() {
        game.pauseTrainer()
    }

    fun isInternetAvailable(): Boolean {
        return Utils.isInternetAvailable(context)
    }

    fun increaseLimitRewarded() {
        limitRewardedAds++
        limitRewardedAdsCount++
    }

    /**
     * Checks the total rewarded count, unaffected by the decrements in canShowInterstitial.
     */
    fun isLimitRewardedReached(): Boolean {
        return limitRewardedAds >= GameConstants.LIMIT_REWARDED_VIDEO_AD
    }

    // Each rewarded ad shown skips one interstitial opportunity
    fun canShowInterstitial(): Boolean {
        // After two rewarded ads, the next two calls return false and only the third counts an
        // interstitial opportunity.
        if (limitRewardedAdsCount > 0) {
            limitRewardedAdsCount --
            return false
        } else {
            interstitialAdCount++
            return ableToShowInterstitial()
        }
    }

    fun ableToShowInterstitial(): Boolean {
        // Rewarded and interstitial opportunities share one budget; with a limit of 5, 2 rewarded
        // ads and 3 interstitials still pass, a fourth interstitial does not.
        return (interstitialAdCount + limitRewardedAds) <= GameConstants.LIMIT_TRAINER_MODE_AD
    }


    fun getAdVariant() = PreferencesUtils.remoteConfig.experimentRewardedAds

    fun registerAdLoaded() {
        val bundle = Bundle().apply { putString("type", "admob") }
        AnalyticsLogger.logEvent("rewarded_ad_loaded", bundle)
    }
    fun registerShowAd() {
        val bundle = Bundle().apply { putString("type", "admob") }
        AnalyticsLogger.logEvent("rewarded_ad_shown", bundle)
    }
    fun registerAdComplete() {
        val bundle = Bundle().apply { putString("type", "admob") }
        AnalyticsLogger.logEvent("rewarded_ad_completed", bundle)
    }

    /**
     * These return string resource ids, not the ad unit strings themselves.
     */
    val bannerAdId get() = R.string.any_mind_CO_SELVETIA_android_question_banner_bottom

    val idRewardedAd get() = R.string.any_mind_CO_SELVETIA_android_training_skip_rewarded

    fun getIntersticialAdId() = R.string.any_mind_CO_SELVETIA_android_training_interstitial


}
