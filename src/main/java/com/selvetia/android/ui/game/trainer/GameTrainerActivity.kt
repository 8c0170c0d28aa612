/*
 * Runs the trainer-mode quiz screen. It renders each GameRoundUIModel that GameTrainerViewModel
 * pushes, sends answer taps back to it, and reacts to GameBaseNews events by opening
 * GameFinishActivity, closing, or showing and hiding the lobby video. Alongside the rounds it
 * manages a banner AdView, an interstitial shown when a round asks for a full-screen ad, and a
 * rewarded option that skips the current question: a RewardedAd or a PollfishManager survey,
 * chosen by the view model's ad variant. Ad callbacks pause and resume the trainer through the
 * view model, and showingAd together with the stored baseNews delays win or loss navigation until
 * an interstitial closes.
 */
package com.selvetia.android.ui.game.trainer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.databinding.ActivityGameBinding
import com.selvetia.android.ui.game_finish.GameFinishActivity
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.SingletonGameListener
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.loadImage
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.showMyDialogWithAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers

/**
 * Implements Consumer of GameRoundUIModel so the view model can push every round state straight
 * into accept, which redraws the screen.
 */
class GameTrainerActivity : AppCompatActivity(), Consumer<GameRoundUIModel> {

    private lateinit var binding: ActivityGameBinding
    /**
     * Built in initViewModel, which onCreate runs before initAdView, initAdInterstitialAd and
     * loadAd, because those read their ad unit ids and the ad variant from it.
     */
    lateinit var viewModel: GameTrainerViewModel
    /**
     * Set true in onResume and false in onPause. Interstitials are shown and ad video is
     * auto-played only while it is true.
     */
    private var isActivityInForeground = true
    /**
     * Stays empty until a round model carries a non-empty gameKey. All game_id analytics events
     * are skipped while it is empty.
     */
    private var gameKey = ""
    private var mAdView: AdView? = null
    /**
     * Makes NAV_GAME_SCREEN fire at most once per activity instance, on the first round that has a
     * game key.
     */
    private var sendLogNavGameScreen = false
    private lateinit var videoPlayer: VideoPlayer
    /**
     * True once a survey has loaded. Together with mRewardedAd it decides in accept whether the
     * help button can be enabled.
     */
    private var pollfishAvailable = false
    /**
     * Cleared at the start of every loadAd and set when a rewarded ad finishes loading. While it
     * is null and no survey is available, the help button stays disabled.
     */
    var mRewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds the latest news from the view model. When an interstitial closes or fails while this
     * is non-null, the pending navigation is replayed instead of resuming the trainer.
     */
    private var baseNews : GameBaseNews? = null
    /**
     * Set only by the reward listener. The rewarded ad's dismissal or failure callback reads it,
     * counts the reward and skips the question once, then clears it.
     */
    var successRewarded = false
    /**
     * True while an interstitial is on screen. navigateToProperView ignores win and loss news
     * while it is set.
     */
    private var showingAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the display awake during the timed rounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        videoPlayer = VideoPlayer(this)
        initViews()
        initListeners()
        // Must precede the ad setup below, which reads ad ids from viewModel. The click lambdas
        // registered in initListeners only touch viewModel when tapped.
        initViewModel()
        changeBackground()
        // Starts three independent ad loads: the banner, the interstitial and the rewarded ad or
        // survey.
        initAdView()
        initAdInterstitialAd()
        loadAd()
    }


    /**
     * Requests an interstitial with the view model's unit id. On success it stores the ad and
     * attaches its callbacks. On failure interstitialAd stays null, so showInterstitialAd takes
     * its checkpoint fallback and asks for another load.
     */
    private fun initAdInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(viewModel.getIntersticialAdId()), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(instersticial: InterstitialAd) {
                        super.onAdLoaded(instersticial)
                        interstitialAd = instersticial
                        // Attaches the callbacks as soon as the ad exists, so every later show()
                        // reports back into this activity.
                        setCallback()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                    }
                })
    }

    /**
     * Wires the interstitial's full-screen events to the trainer: showing pauses it, and closing
     * or failing either replays deferred navigation or resumes play.
     */
    private fun setCallback() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showingAd = false
                // Win or loss news that arrived during the ad was suppressed by showingAd, so it
                // is handled now and the screen finishes.
                baseNews?.let {
                    navigateToProperView(it)
                    finish()
                }?: kotlin.run {
                    // No pending news means play continues. The shown interstitial is dropped and
                    // a new one requested, the rewarded option is reloaded, and the help button is
                    // disabled until accept enables it again.
                    pollfishAvailable = false
                    interstitialAd = null
                    viewModel.resumeTrainer()
                    disableBritoHelpButton()
                    loadAd()
                    initAdInterstitialAd()
                }
            }

            // On a show failure, pending news is still replayed. Otherwise the trainer only
            // resumes, and the unshown interstitialAd is kept for a later attempt.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                showingAd = false
                baseNews?.let {
                    navigateToProperView(it)
                    finish()
                }?: kotlin.run {
                    viewModel.resumeTrainer()

                }
            }

            // Pauses the trainer and records a checkpoint, with an empty completion, while the ad
            // covers the game.
            override fun onAdShowedFullScreenContent() {
                showingAd = true
                viewModel.pauseTrainer()
                viewModel.setCheckpointOnTrainingModeRoom {
                }
            }
        }
    }


    /**
     * Builds the banner in code and inserts it first in the adView container. accept reloads it
     * each time the timer reaches 0 and toggles the container per showQuestionBanner.
     */
    private fun initAdView() {
        mAdView = AdView(this)
        mAdView?.setAdSize(AdSize.BANNER)
        mAdView?.adUnitId = getString(viewModel.bannerAdId)
        binding.adView.addView(mAdView, 0)
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
    }

    /**
     * Applies the remote-config background image to both the game layout and the lobby overlay.
     * Each call returns a stream that is subscribed on the main thread.
     */
    private fun changeBackground() {
        val urlRemote: String = PreferencesUtils.remoteConfig.adBackgroundScreen
        Utils.changeBackground(this, urlRemote, binding.clGame)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        val urlLobbyRemote: String = PreferencesUtils.remoteConfig.adBackgroundScreen
        Utils.changeBackground(this, urlLobbyRemote, binding.layoutLobby.root)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Sets the start state. The help button is visible but disabled until a rewarded ad or survey
     * is ready and accept enables it.
     */
    private fun initViews() {
        binding.textViewPeoplePlaying.visibility = View.INVISIBLE
        binding.britoHelpButtonView.visibility = View.VISIBLE
        binding.textViewPeoplePlayingLabel.visibility = View.INVISIBLE
        binding.groupGameLabel.visibility = View.INVISIBLE
        binding.britoHelp.visibility = View.INVISIBLE
        binding.imageButtonView.setImageResource(R.drawable.ic_play)
        binding.textButtonView.text = getString(R.string.watch_video_to_skip)
        binding.textView13.text = getString(R.string.correct_answer_with_ad)
        hideCounters()
        disableBritoHelpButton()
    }

    /**
     * Runs from onCreate and again from accept whenever the round is unanswered, re-attaching the
     * answer listeners that invalidateButtons removed.
     */
    private fun initListeners() {
        binding.britoHelpButtonView.setOnClickListener {
            // The variant is read at tap time, so the button uses the same source that loadAd
            // prepared.
            val experimentRewardedAd = viewModel.getAdVariant()
            if (experimentRewardedAd == RewardedAdExperiment.ADMOB.value) {
                // The listener only marks success. Counting the reward and skipping the question
                // happen later, in setAdCallback's dismissal or failure callback.
                val onUserEarnedRewardListener = OnUserEarnedRewardListener {
                    successRewarded = true
                    viewModel.registerAdComplete()
                }
                mRewardedAd?.show(this, onUserEarnedRewardListener)
                viewModel.registerShowAd()
            } else if (experimentRewardedAd == RewardedAdExperiment.POLLFISH.value) {
                // A survey's progress is reported through the callbacks given to
                // PollfishManager.builder in loadAd.
                PollfishManager.showSurvey()
            }
        }
        binding.answerViewFirst.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Every answer listener is removed first, so a second tap cannot send another
                // answer. The indexes 1 to 3 match the answerSelected checks in accept.
                invalidateButtons()
                AnalyticsLogger.logEvent("select_first_answer")
                viewModel.onAnswerSelected(1)
            }
        })
        binding.answerViewSecond.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                invalidateButtons()
                AnalyticsLogger.logEvent("select_second_answer")
                viewModel.onAnswerSelected(2)
            }
        })
        binding.answerViewThird.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                invalidateButtons()
                AnalyticsLogger.logEvent("select_third_answer")
                viewModel.onAnswerSelected(3)
            }
        })
        // The close icon and the back button both go through exitGame and its confirmation dialog.
        binding.imageViewClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                exitGame()
            }
        })

    }

    /**
     * Creates the view model on the IO dispatcher. subscribe(this) routes round models into
     * accept, and the news consumer stores each event in baseNews before acting on it, so the
     * interstitial callbacks can replay it.
     */
    private fun initViewModel() {
        viewModel = GameTrainerViewModel(Dispatchers.IO, applicationContext)
        viewModel.subscribe(this)
        viewModel.subscribeToNews(object : Consumer<GameBaseNews> {
            override fun accept(news: GameBaseNews?) {
                baseNews = news
                navigateToProperView(news)

            }
        })
        viewModel.updateUserInfo()
    }

    /**
     * Win and loss open the finish screen and end this activity, but only when no interstitial is
     * showing. Otherwise setCallback replays the news later. CloseGame finishes at once, and the
     * lobby events start or stop the waiting video.
     */
    private fun navigateToProperView(news: GameBaseNews?) {
        if (news is GameBaseNews.GameWinNews) {
            if (!showingAd)
            {
                navigateToGameOver(WinnerType.WINNER, news)
                finish()
            }
        } else if (news is GameBaseNews.GameLostNews) {
            if (!showingAd)
            {
                navigateToGameOver(WinnerType.NONE, news)
                finish()
            }
        } else if (news is GameBaseNews.CloseGame) {
            finish()
        } else if (news is GameBaseNews.ShowLobbyAnimation) {
            if (gameKey.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("game_id", gameKey)
                AnalyticsLogger.logEvent(
                    "GAME_SCREEN_DID_ENTER_LOBBY",
                    bundle
                )
            }
            // Builds an android.resource URI from the package name and the raw resource id, so
            // VideoView can play the bundled clip.
            val uri =
                Uri.parse("android.resource://" + packageName + "/" + R.raw.waiting_for_new_room)
            binding.layoutLobby.root.visibility = View.VISIBLE
            binding.layoutLobby.videoViewAnimation.visibility = View.VISIBLE
            // Returning true marks playback errors as handled, so VideoView shows no error dialog
            // and the lobby overlay stays up.
            binding.layoutLobby.videoViewAnimation.setOnErrorListener { _, _, _ -> true }
            binding.layoutLobby.videoViewAnimation.setVideoURI(uri)
            binding.layoutLobby.videoViewAnimation.start()
        } else if (news is GameBaseNews.HideLobbyAnimation) {
            // Stopping and suspending the video releases its player when the lobby hides.
            binding.layoutLobby.root.visibility = View.GONE
            binding.layoutLobby.videoViewAnimation.visibility = View.GONE
            binding.layoutLobby.videoViewAnimation.stopPlayback()
            binding.layoutLobby.videoViewAnimation.suspend()
        }
    }

    /**
     * Starts GameFinishActivity with the winner type, a trainer flag and two full-screen ad flags
     * taken from the last round state saved by accept. A win adds amount, gameKey and coins; a
     * loss adds only gameKey.
     */
    private fun navigateToGameOver(winner: WinnerType,news: GameBaseNews?): Intent {
        val intent = Intent(this, GameFinishActivity::class.java)
        intent.putExtra("win", winner)
        intent.putExtra("TRAINER", true)
        intent.putExtra("showAdReturn", PreferencesUtils.getRecentGameState().showResultFullScreenReturn)
        intent.putExtra("showAdResult", PreferencesUtils.getRecentGameState().showResultFullScreenResults)

        if (news is GameBaseNews.GameWinNews) {
            intent.putExtra("amount", news.amountEarned)
            intent.putExtra("gameKey", news.gameKey)
            intent.putExtra("coins", news.coins)
        }
        else if (news is GameBaseNews.GameLostNews){
            intent.putExtra("gameKey", news.gameKey)
        }

        // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the finish screen cannot
        // return to this game.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        return intent
    }

    /**
     * Confirming the dialog turns off resume-game mode, logs the exit and finishes after disposing
     * the view model's subscriptions. Cancelling only logs the choice.
     */
    private fun showConfirmationAlert() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.exit_trainer_mode_message))
            .setPositiveButton(
                getString(R.string.yes_exit),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        viewModel.disableResumeGameMode()
                        AnalyticsLogger.logEvent("click_alert_finish")
                        if (gameKey.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("game_id", gameKey)
                            AnalyticsLogger.logEvent(
                                "GAME_SCREEN_DID_EXIT_GAME",
                                bundle
                            )
                        }
                        viewModel.disposeAll()
                        finish()
                    }
                })
            .setNegativeButton(getString(R.string.no_back)
            ) { _, _ ->
                AnalyticsLogger.logEvent("click_alert_cancel")
            }
            .show()
    }

    /**
     * Detaches all three answer listeners. initListeners is the only place that re-attaches them.
     */
    private fun invalidateButtons() {
        binding.answerViewFirst.setOnClickListener(null)
        binding.answerViewSecond.setOnClickListener(null)
        binding.answerViewThird.setOnClickListener(null)
    }

    /**
     * Clears the selected highlight on all three answers before a round can be answered.
     */
    private fun resetButtonsState() {
        binding.answerViewFirst.showSelectedMode(false, false)
        binding.answerViewSecond.showSelectedMode(false, false)
        binding.answerViewThird.showSelectedMode(false, false)
    }

    /**
     * Hides the answer counters, which are not used in trainer mode.
     */
    private fun hideCounters() {
        binding.answerViewFirst.hideCounter()
        binding.answerViewSecond.hideCounter()
        binding.answerViewThird.hideCounter()
    }

    /**
     * Redraws the whole screen from one round model. Order matters because later steps override
     * earlier ones: the last-question message replaces the full-screen message, and an answered
     * round disables the help button again at the end. The model is saved last for onResume and
     * the finish screen.
     */
    override fun accept(uiModel: GameRoundUIModel) {
        binding.adView.visibility = if (uiModel.showQuestionBanner) View.VISIBLE else View.INVISIBLE
        binding.imvNextQuestion.visibility = View.VISIBLE
        // A full-screen round shows the interstitial when allowed. Otherwise it pauses, records a
        // checkpoint and, once that completes, either ends the game UI on the last question or
        // resumes the trainer.
        if (uiModel.showQuestionFullScreen)
        {
            if (viewModel.canShowInterstitial()) {
                updateIconAndMessageQuestion(R.string.loading_video, R.drawable.brito_load_video)
                showInterstitialAd()
            } else{
                viewModel.pauseTrainer()
                viewModel.setCheckpointOnTrainingModeRoom {
                    if (uiModel.isLastQuestion){
                        viewModel.endGameUI()
                        updateIconAndMessageQuestion(R.string.loading_results, R.drawable.brito_load)
                    } else {
                        viewModel.resumeTrainer()
                    }
                }
            }
        } else {
            updateIconAndMessageQuestion(R.string.text_message, R.drawable.brito_next_question)
        }
        // When time runs out, the question is hidden behind the waiting label, the banner is
        // reloaded and connectivity is checked.
        if (uiModel.timeRemaining == 0 ) {
            disableBritoHelpButton()
            binding.textViewQuestion.visibility = View.GONE
            val adRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
            binding.labelWaiting.visibility = View.VISIBLE
            checkInternetConnection()
        } else {
            // The help button is enabled only when all of these hold: the rewarded limit is not
            // reached, the round is unanswered, and a rewarded ad or survey is loaded.
            if (viewModel.isLimitRewardedReached() || uiModel.answered) {
                disableBritoHelpButton()
            } else {
                if (mRewardedAd == null && !pollfishAvailable) {
                    disableBritoHelpButton()
                } else {
                    enableBritoHelpButton();
                }
            }
            binding.textViewQuestion.visibility = View.VISIBLE
            binding.labelWaiting.visibility = View.GONE
        }
        if (uiModel.isLastQuestion){
            updateIconAndMessageQuestion(R.string.loading_results, R.drawable.brito_load)
        }


        // A video ad is prepared and played only while more than 8 seconds remain. With 9 or 10
        // left it plays; with 8 or fewer the player is paused.
        if (uiModel.timeRemaining > 8 && uiModel.adType == "video") {
            videoPlayer.prepareExoplayer(
                uiModel.adUrl,
                binding.layoutAd.progressBar,
                binding.layoutAd.textViewTimerAd
            )
            videoPlayer.playVideo(binding.layoutAd.simpleExoPlayerView)
        } else {
            videoPlayer.simpleExoPlayer?.playWhenReady = false
        }

        // Takes the game key from any model that carries one, and logs the screen visit only on
        // the first.
        if (uiModel.gameKey.isNotEmpty()) {
            gameKey = uiModel.gameKey
            if (!sendLogNavGameScreen) {
                val bundle = Bundle()
                bundle.putString("game_id", gameKey)
                AnalyticsLogger.logEvent(
                    "NAV_GAME_SCREEN",
                    bundle
                )
                sendLogNavGameScreen = true

            }
        }

        // The question group is hidden whenever the ad or the lobby overlay is up.
        binding.groupGame.visibility =
            if (uiModel.adVisible || uiModel.lobbyVisible) View.GONE else View.VISIBLE
        binding.groupGameLabel.visibility = View.INVISIBLE
        binding.textViewPeoplePlaying.visibility = View.INVISIBLE
        binding.textViewPeoplePlayingLabel.visibility = View.INVISIBLE

        val animationUp: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        val animationDown: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        // The lobby takes priority over the ad. The slide-up animation runs only when the ad
        // layout goes from hidden to visible, and slide-down only on the reverse, so repeated
        // models do not restart it.
        if (uiModel.adVisible && !uiModel.lobbyVisible) {
            if (binding.layoutAd.root.visibility != View.VISIBLE) {
                binding.layoutAd.root.startAnimation(animationUp)
            }
            binding.layoutAd.root.visibility = View.VISIBLE
            binding.labelWaiting.visibility = View.GONE
        } else {
            if (binding.layoutAd.root.visibility == View.VISIBLE) {
                binding.layoutAd.root.startAnimation(animationDown)
                binding.labelWaiting.visibility = View.GONE
            }
            binding.layoutAd.root.visibility = View.GONE
        }
        // Leaving the lobby state stops and suspends the waiting video as well as hiding it.
        if (uiModel.lobbyVisible) {
            binding.layoutLobby.root.visibility = View.VISIBLE
        } else {
            binding.layoutLobby.videoViewAnimation.visibility = View.GONE
            binding.layoutLobby.videoViewAnimation.stopPlayback()
            binding.layoutLobby.videoViewAnimation.suspend()
            binding.layoutLobby.root.visibility = View.GONE
        }
        // Both ad views are reset before one is chosen. Image ads load from adUrl and hide the ad
        // timer. Any other type shows the player, which starts only in the foreground; onResume
        // restarts it after a return.
        if (uiModel.adVisible) {
            binding.layoutAd.imageViewAd.visibility = View.GONE
            binding.layoutAd.simpleExoPlayerView.visibility = View.GONE
            if (uiModel.adType == "image") {
                binding.layoutAd.imageViewAd.loadImageUrl(uiModel.adUrl)
                binding.layoutAd.imageViewAd.visibility = View.VISIBLE
                binding.layoutAd.textViewTimerAd.visibility = View.GONE
            } else {
                binding.layoutAd.simpleExoPlayerView.visibility = View.VISIBLE
                if(isActivityInForeground){
                    videoPlayer.simpleExoPlayer?.playWhenReady = true
                }
            }
        }

        binding.textViewQuestion.text = uiModel.question
        binding.answerViewFirst.setAnswer(uiModel.firstAnswer)
        binding.answerViewSecond.setAnswer(uiModel.secondAnswer)
        binding.answerViewThird.setAnswer(uiModel.thirdAnswer)
        binding.textViewQuestionCounter.text = uiModel.questionsCounter
        // The bar fills as time runs down: with 7 seconds left, progress is 10 - 7 = 3.
        val progress = (10 - uiModel.timeRemaining)
        // Timer ticks change only the timer text and bar. Other models redraw each answer's
        // selected state, correctness and percentage.
        if (uiModel.isTimerUpdate) {
            binding.textViewTimer.text = uiModel.timeRemaining.toString()
            with(binding.progressBarTimer) {
                // The animated setProgress(int, boolean) overload exists only from API level 24,
                // so older devices jump straight to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setProgress(progress, true)
                } else {
                    setProgress(progress)
                }
            }
        } else {
            binding.answerViewFirst.showSelectedMode(
                uiModel.firstAnswerSelected,
                uiModel.answerSelected == 1,
                uiModel.firstAnswerPercentage
            )
            binding.answerViewSecond.showSelectedMode(
                uiModel.secondAnswerSelected,
                uiModel.answerSelected == 2,
                uiModel.secondAnswerPercentage
            )
            binding.answerViewThird.showSelectedMode(
                uiModel.thirdAnswerSelected,
                uiModel.answerSelected == 3,
                uiModel.thirdAnswerPercentage
            )
        }
        // An answered round locks the answers and the help button. An unanswered one clears the
        // highlights and re-attaches the listeners.
        if (uiModel.answered) {
            disableBritoHelpButton()
            invalidateButtons()
        } else {
            resetButtonsState()
            initListeners()
        }
        // The cover blocks the answers only when the round is answered and its video has been
        // viewed.
        binding.viewCoverAnswers.visibility =
            if (uiModel.answered && uiModel.videoViewed) View.VISIBLE else View.GONE
        // Stored last, so onResume and navigateToGameOver read the flags of this exact model.
        PreferencesUtils.setRecentGameState(uiModel)
    }

    /**
     * Dims the help button to 20% opacity on the plain answer shape and blocks taps and focus.
     */
    private fun disableBritoHelpButton() {
        with(binding.britoHelpButtonView) {
            background = ContextCompat.getDrawable(this@GameTrainerActivity,R.drawable.answers_shape)
            alpha = 0.20f
            isEnabled = false
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * Restores full opacity, the help-button background, and taps and focus.
     */
    private fun enableBritoHelpButton() {
        with(binding.britoHelpButtonView) {
            background = ContextCompat.getDrawable(this@GameTrainerActivity,R.drawable.shape_use_brido_help)
            alpha = 1f
            isEnabled = true
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Sets the status message and icon below the question. The icon is loaded only when the
     * drawable resolves. apply returns the binding.
     */
    fun updateIconAndMessageQuestion(message: Int, icon: Int) = binding.apply {
        tvMessageQuestion.text = getString(message)
        val bullet = ContextCompat.getDrawable(this@GameTrainerActivity, icon)
        bullet?.let {
            imvNextQuestion.loadImage(it)
        }
    }

    /**
     * Pauses the application-level sound while this screen is visible.
     */
    override fun onStart() {
        super.onStart()
        (application as SelvetiaApplication).pauseSound()
    }

    /**
     * Releases the video player and closes the game in the view model before the activity is torn
     * down.
     */
    override fun onDestroy() {
        videoPlayer.simpleExoPlayer?.release()
        viewModel.disposeAll()
        viewModel.closeGame()
        super.onDestroy()
    }

    /**
     * Restarts ad video if the last saved round had an ad visible, re-enables the game listener,
     * and shows an interstitial the saved round asked for. showInterstitialAd does nothing in the
     * background, so that request would otherwise be lost.
     */
    override fun onResume() {
        super.onResume()
        isActivityInForeground = true

        if (PreferencesUtils.getRecentGameState().adVisible) {
            videoPlayer.simpleExoPlayer?.playWhenReady = true
        }

        if (gameKey.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("game_id", gameKey)
            AnalyticsLogger.logEvent(
                "GAME_SCREEN_DID_ENTER_FOREGROUND",
                bundle
            )
        }
        SingletonGameListener.GameListener.enableGame()

        if (viewModel.ableToShowInterstitial()  && PreferencesUtils.getRecentGameState().showQuestionFullScreen) {
            showInterstitialAd()
        }
    }

    /**
     * Does nothing in the background. With no loaded interstitial it pauses, records a checkpoint
     * that resumes the trainer on completion, and requests a new ad.
     */
    private fun showInterstitialAd() {
        if (isActivityInForeground) {
            interstitialAd?.let {
                it.show(this)
            }?: kotlin.run {
                viewModel.pauseTrainer()
                viewModel.setCheckpointOnTrainingModeRoom {
                    viewModel.resumeTrainer()
                }
                initAdInterstitialAd()
            }

        }
    }

    /**
     * Mirrors onResume: disables the game listener, pauses ad video, marks the activity as
     * background and logs the event.
     */
    override fun onPause() {
        SingletonGameListener.GameListener.disableGame()
        videoPlayer.simpleExoPlayer?.playWhenReady = false
        isActivityInForeground = false
        if (gameKey.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("game_id", gameKey)
            AnalyticsLogger.logEvent(
                "GAME_SCREEN_DID_ENTER_BACKGROUND",
                bundle
            )
        }
        super.onPause()
    }

    private fun exitGame() {
        AnalyticsLogger.logEvent("close_current_game")
        showConfirmationAlert()
    }

    /**
     * Replaces the default Back behaviour with the confirmation dialog.
     */
    override fun onBackPressed() {
        exitGame()
    }

    /**
     * Runs only when the timer reaches 0. Without internet a dialog is shown, and its action
     * finishes the activity.
     */
    private fun checkInternetConnection() {
        if (!viewModel.isInternetAvailable()) {
            showMyDialogWithAction(R.string.no_internet_connection) {
                finish()
            }
        }
    }

    /**
     * Prepares the rewarded option for the current variant. It first clears successRewarded and
     * mRewardedAd, so a stale ad or reward is never reused. An unknown variant loads nothing and
     * leaves the help button disabled.
     */
    private fun loadAd() {
        successRewarded =  false
        mRewardedAd = null
        val experimentRewardedAd = viewModel.getAdVariant()
        if (experimentRewardedAd == RewardedAdExperiment.ADMOB.value) {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, getString(viewModel.idRewardedAd), adRequest, object :
                RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadAd()
                }

                // A loaded ad is stored, reported to the view model, and given the callbacks that
                // count the reward.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    viewModel.registerAdLoaded()
                    setAdCallback()
                }
            })

        } else if (experimentRewardedAd == RewardedAdExperiment.POLLFISH.value) {
            // Completing a survey counts the reward and skips the question. Opening it pauses the
            // trainer. Closing it resumes the trainer, disables the button, and reloads only while
            // the rewarded limit is not reached. An unavailable survey clears pollfishAvailable,
            // so the button stays disabled.
            PollfishManager.builder(this@GameTrainerActivity,
                onSurveyLoaded = {
                    pollfishAvailable = true
                },
                onSurveyComplete = {
                    viewModel.increaseLimitRewarded()
                    viewModel.skipQuestion()
                },
                onUserNotEligible = { },
                onSurveyNotAvailable = {
                    pollfishAvailable = false
                },
                onUserRejected = { },
                onClose = {
                    viewModel.resumeTrainer()
                    disableBritoHelpButton()
                    if (!viewModel.isLimitRewardedReached()) {
                        pollfishAvailable = false
                        loadAd()
                    }
                },
                onOpen = {
                    viewModel.pauseTrainer()
                }
                )
        }


    }

    /**
     * Clearing successRewarded before counting ensures a reward is counted once, whichever of
     * dismissal or failure arrives. Both callbacks resume the trainer, and only dismissal loads
     * the next ad, while under the limit.
     */
    private fun setAdCallback() {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                if (successRewarded){
                    viewModel.increaseLimitRewarded()
                    successRewarded = false
                    viewModel.skipQuestion()
                }
                viewModel.resumeTrainer()
            }

            override fun onAdDismissedFullScreenContent() {
                if (successRewarded){
                    successRewarded = false
                    viewModel.increaseLimitRewarded()
                    viewModel.skipQuestion()
                }
                viewModel.resumeTrainer()
                if (!viewModel.isLimitRewardedReached()) {
                    loadAd()
                }

            }

            // Disabling the button when the ad appears stops a second show request for the same
            // ad.
            override fun onAdShowedFullScreenContent() {
                disableBritoHelpButton()
                viewModel.pauseTrainer()
            }
        }
    }
}
