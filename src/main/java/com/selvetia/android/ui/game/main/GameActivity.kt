/*
 * Runs the live quiz screen. It builds a GameViewModel and receives each round state through
 * accept, which it implements as an RxJava Consumer, plus one-off events through the news
 * subscription. From these it draws the question, answers, ads and lobby video. LiveData observers
 * supply the countdown, the player count, the help inventory, error dialogs and the room's game
 * mode. Rendering depends on foreground state: accept drops states while the screen is paused, and
 * onResume/onPause start and stop the status listener, the player counter and ad playback. At game
 * end a GameFinishActivity intent is built; while a rewarded interstitial is on screen, launching
 * it waits for the ad callbacks.
 */
package com.selvetia.android.ui.game.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.data.constants.MAX_LONG_QUESTION_LENGTH
import com.selvetia.android.data.constants.MAX_MEDIUM_QUESTION_LENGTH
import com.selvetia.android.data.constants.MIN_LONG_QUESTION_LENGTH
import com.selvetia.android.data.constants.MIN_MEDIUM_QUESTION_LENGTH
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.GameBaseNews
import com.selvetia.android.data.models.GameMainModel
import com.selvetia.android.data.models.GameRoundUIModel
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.databinding.ActivityGameBinding
import com.selvetia.android.ui.game_finish.GameFinishActivity
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer
import com.selvetia.android.utils.extensions.clearAllNotifications
import com.selvetia.android.utils.extensions.getUriPath
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.setTextSizeWithSp
import com.selvetia.android.utils.extensions.showMyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers

/**
 * Alpha applied to the question and the answers for VIP spectators, whose clicks are ignored.
 */
private const val SPECTATOR_ALPHA_MODE = 0.55f

class GameActivity : AppCompatActivity(), Consumer<GameRoundUIModel> {

    /**
     * Set in onResume and cleared in onPause. While it is false, accept drops every state and ad
     * video does not start.
     */
    private var isActivityInForeground: Boolean = false
    /**
     * True while a checkExoplayerPosition loop is scheduled, so a second loop is not started.
     * Pause clears it, and so does any timer tick that does not play the online video ad.
     */
    private var isTimeRemainingActive: Boolean = false
    private lateinit var binding: ActivityGameBinding
    private lateinit var viewModel: GameViewModel
    private lateinit var videoPlayer: VideoPlayer
    /**
     * Copied from the last timer state that had time left. It decides whether the results message
     * or the next-question message appears when a countdown ends.
     */
    private var isLastQuestion = false
    /**
     * Empty until a round state carries a key, and every game_id analytics event is skipped while
     * it is empty.
     */
    private var gameKey: String = ""
    /**
     * Makes sure NAV_GAME_SCREEN is logged only once per activity instance.
     */
    private var sendLogNavGameScreen: Boolean = false
    /**
     * True when the inventory quantity is above zero. accept disables the help button when this is
     * false, unless the help was already used in this game.
     */
    private var hasBritoHelp = true
    /**
     * The results intent, kept so the ad callbacks can launch it after the ad closes.
     */
    private var gameFinish: Intent? = null
    /**
     * Set just before the ad is shown. While it is true, navigateToGameOver builds the intent but
     * does not start it.
     */
    private var showingAd = false
    /**
     * Null until loading succeeds; GameShowAd news is ignored while it is null.
     */
    private var interstitialAd: RewardedInterstitialAd? = null


    /**
     * The counter stays hidden until the first value arrives.
     */
    private val peoplePlayingObserver: Observer<Int> = object : Observer<Int> {
        override fun onChanged(people: Int) {
            binding.textViewPeoplePlaying.run {
                visibility = View.VISIBLE
                // abs keeps a negative count from being shown with a minus sign.
                text = getString(R.string.users_in_game, abs(people).toString())
            }
        }
    }

    private val gameUiObserver: Observer<GameMainModel> = object : Observer<GameMainModel> {
        override fun onChanged(value: GameMainModel) {
            // Only the main and VIP mode values change the layout; any other value, or a missing
            // room, leaves the layout as it is.
            value.gameMainModelFake?.room?.gameMode?.let {
                when (it) {
                    GameMode.MAIN_MODE.value -> performMainGameUI()
                    GameMode.VIP_MODE.value -> performVIPGameUI()
                }
            }
        }
    }

    private val userObserver: Observer<InventoryData?> = object : Observer<InventoryData?> {
        override fun onChanged(inventoryData: InventoryData?) {
            // A non-null inventory updates only the text and the flag; the button's look is
            // applied on the next accept. A null inventory shows "0" and disables the button at
            // once.
            if (inventoryData != null) {
                binding.tvBritoHelp.text = inventoryData.quantityParsed

                if (inventoryData.quantity > 0) {
                    hasBritoHelp = true
                } else {
                    hasBritoHelp = false
                }
            } else {
                binding.tvBritoHelp.text = "0"
                hasBritoHelp = false
                disableBritoHelpButton(true)
            }
        }
    }

    /**
     * Fed by liveTimerData, separately from accept. Each tick also goes to updatePlayerCount,
     * which acts only at five seconds left.
     */
    private val timerObserver = object : Observer<GameRoundUIModel> {
        override fun onChanged(uiModel: GameRoundUIModel) {
            binding.apply {
                uiModel.apply {
                    viewModel.updatePlayerCount(timeRemaining)
                    textViewTimer.text = timeRemaining.toString()
                    // The bar counts up as time runs down: 7 seconds left gives 3, and 0 gives 10.
                    val progress = 10 - timeRemaining
                    progressBarTimer.progress = progress

                    // At zero the question is hidden and a message is chosen: ad loading if the
                    // round has an ad type, next question otherwise. Nothing is chosen here for
                    // the last question, because its results message was already set while time
                    // remained.
                    if (timeRemaining == 0) {
                        textViewQuestion.visibility = GONE

                        if (adType != "") {
                            showLoadingAd()
                        } else if (!isLastQuestion) {
                            showLoadingNextQuestion()
                        }

                        labelWaiting.visibility = VISIBLE
                    } else {
                        textViewQuestion.visibility = VISIBLE
                        labelWaiting.visibility = GONE

                        // Stored on the activity so that checkExoplayerPosition can choose the
                        // right message when the ad ends.
                        this@GameActivity.isLastQuestion = uiModel.isLastQuestion

                        if (this@GameActivity.isLastQuestion) {
                            showLoadingResults()
                        }
                    }

                    // Only the online-video-file type is prepared and played here. Any other tick
                    // pauses the player and clears the loop flag, so a later accept can start the
                    // countdown loop again.
                    if (timeRemaining == 0 && adType == "online-video-file") {

                        videoPlayer.prepareExoplayer(
                            adUrl,
                            layoutAd.progressBar,
                            layoutAd.textViewTimerAd
                        )
                        videoPlayer.playVideo(layoutAd.simpleExoPlayerView)
                    } else {
                        videoPlayer.simpleExoPlayer?.run { playWhenReady = false }
                        isTimeRemainingActive = false
                    }
                }
            }
        }
    }


    /**
     * The order matters. Binding and video player must exist before the listeners and observers
     * touch them, and initViewModel must run before initObservers, initAdInterstitialAd and
     * updateUserInfo, which all read viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        videoPlayer = VideoPlayer(this)
        setContentView(binding.root)
        // Keeps the display awake for the whole game.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        hideCounters()
        initListeners()
        setBritoHelpListener()
        initViewModel()
        initObservers()
        initAdInterstitialAd()
        viewModel.updateUserInfo()
        this.clearAllNotifications()
    }

    /**
     * Every observer is tied to this activity's lifecycle, so delivery stops once it is destroyed.
     * The progress observer is empty, and the error observer shows each message in a dialog.
     */
    private fun initObservers() {
        with(viewModel) {
            userBritoHelpsLiveData.observe(this@GameActivity, userObserver)
            liveTimerData.observe(this@GameActivity, timerObserver)
            livePeoplePlaying.observe(this@GameActivity, peoplePlayingObserver)
            messageViewModelString.observe(this@GameActivity, { this@GameActivity.showMyDialog(it) })
            stateProgressRequest.observe(this@GameActivity, { })
            game.observe(this@GameActivity, gameUiObserver)
        }
    }

    /**
     * VIP layout: hides the help controls and the answer cover, shows the VIP bottom area and sets
     * the VIP gradient. For spectators it also changes the label and fades the question and
     * answers.
     */
    private fun performVIPGameUI(): ActivityGameBinding = binding.apply {
        britoHelpButtonView.visibility = GONE
        viewCoverAnswers.visibility = GONE
        britoHelp.visibility = GONE
        vipView.visibility = GONE
        groupGameLabel.visibility = INVISIBLE
        groupGame.visibility = VISIBLE
        contentBottomVip.visibility = VISIBLE

        textView.text = getString(R.string.vip)
        clGame.background = ContextCompat.getDrawable(
            this@GameActivity,
            R.drawable.background_gradient_vip
        )

        if (viewModel.isSpectator) {
            textView.text = getString(R.string.vip_spectator)
            textViewQuestion.alpha = SPECTATOR_ALPHA_MODE
            scrollViewAnswers.alpha = SPECTATOR_ALPHA_MODE
        }
    }

    /**
     * Main layout: shows the help button and sets the default gradient, then lets
     * Utils.changeBackground apply the remote-config background to the game area and the lobby.
     * The results are observed on the main thread, and the subscriptions are not kept.
     */
    private fun performMainGameUI(): ActivityGameBinding = binding.apply {
        britoHelpButtonView.visibility = VISIBLE
        viewCoverAnswers.visibility = GONE
        val backgroundGradient =
            ContextCompat.getDrawable(
                this@GameActivity,
                R.drawable.background_gradient
            )

        clGame.setBackground(backgroundGradient)

        Utils.changeBackground(this@GameActivity, viewModel.adBackground, binding.clGame)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        Utils.changeBackground(
            this@GameActivity,
            viewModel.adBackground,
            binding.layoutLobby.root
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }


    /**
     * The view model itself checks spectator mode, inventory and answered state before using a
     * help.
     */
    private fun setBritoHelpListener() {
        binding.britoHelpButtonView.setOnClickListener {
            viewModel.answerCorrect()
        }
    }

    /**
     * A valid click first removes all three listeners, so only one answer goes out per question.
     * accept puts them back when a state arrives that is not answered. The indexes 0, 1 and 2
     * match answerSelected in updateValueData.
     */
    private fun initListeners() {
        binding.run {
            answerViewFirst.setOnClickListener {
                // Spectator clicks do nothing and leave the listeners in place.
                if (!viewModel.isSpectator) {
                    invalidateButtons()
                    AnalyticsLogger.logEvent("select_first_answer")
                    viewModel.onAnswerSelected(0)
                }
            }

            answerViewSecond.setOnClickListener {
                if (!viewModel.isSpectator) {
                    invalidateButtons()
                    AnalyticsLogger.logEvent("select_second_answer")
                    viewModel.onAnswerSelected(1)
                }
            }

            answerViewThird.setOnClickListener {
                if (!viewModel.isSpectator) {
                    invalidateButtons()
                    AnalyticsLogger.logEvent("select_third_answer")
                    viewModel.onAnswerSelected(2)
                }
            }

            // Closing goes through the confirmation dialog, not straight to finish.
            imageViewClose.setOnClickListener {
                exitGame()
            }
        }
    }

    private fun initViewModel() {
        // Created with the IO dispatcher, so the view model's coroutines run off the main thread;
        // the activity is its context.
        viewModel = GameViewModel(Dispatchers.IO, this)
        // subscribe(this) sends each round state to accept.
        viewModel.also { gameViewModel ->
            gameViewModel.subscribe(this)
            gameViewModel.subscribeToNews(object : Consumer<GameBaseNews> {
                override fun accept(comingNews: GameBaseNews?) {
                    // News is dropped once the saved closed-game id equals the current game id,
                    // for example after the exit dialog saved it or after a result was already
                    // handled.
                    if (viewModel.isGameClosed(applicationContext)) return

                    // A win or a loss saves the closed id first, so any later news is ignored.
                    // Then the results intent is built, and started unless an ad is showing. It is
                    // kept in gameFinish for the ad callbacks.
                    if (comingNews is GameBaseNews.GameWinNews) {
                        viewModel.persistClosedGameID(applicationContext)

                        if (gameKey.isNotEmpty()) {
                            AnalyticsLogger.logEvent(
                                "GAME_SCREEN_DID_FINISH_GAME",
                                Bundle().apply { putString("game_id", gameKey) }
                            )
                        }

                        gameFinish = navigateToGameOver(comingNews.winnerType, comingNews)
                        return
                    }

                    if (comingNews is GameBaseNews.GameLostNews) {
                        viewModel.persistClosedGameID(applicationContext)

                        if (gameKey.isNotEmpty()) {
                            AnalyticsLogger.logEvent(
                                "GAME_SCREEN_DID_FINISH_GAME",
                                Bundle().apply { putString("game_id", gameKey) }
                            )
                        }

                        gameFinish = navigateToGameOver(WinnerType.NONE, comingNews)
                        return
                    }

                    // CloseGame ends the screen without showing results.
                    if (comingNews is GameBaseNews.CloseGame) {
                        finish()
                        return
                    }

                    // The lobby video resource depends on the game mode. If the video is already
                    // playing, it is not started again.
                    if (comingNews is GameBaseNews.ShowLobbyAnimation) {
                        if (gameKey.isNotEmpty()) {
                            AnalyticsLogger.logEvent(
                                "GAME_SCREEN_DID_ENTER_LOBBY",
                                Bundle().apply { putString("game_id", gameKey) }
                            )
                        }

                        val filePath = getUriPath(
                            this@GameActivity,
                            if (viewModel.gameMode == GameMode.VIP_MODE.value) {
                                R.raw.vip_lobby
                            } else {
                                R.raw.main_lobby
                            }
                        )

                        binding.layoutLobby.apply {
                            root.visibility = VISIBLE
                            val videoView = binding.layoutLobby.videoViewAnimation

                            if (!videoView.isPlaying) {
                                // Scale the video so it fills the view without distortion
                                videoView.setOnPreparedListener {
                                    // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view
                                    // (ratio 0.5625) gives 3.16, so scaleX is 3.16. A portrait
                                    // video in a landscape view gives 0.316, so scaleY becomes
                                    // 3.16.
                                    val videoRatio = it.videoWidth.toFloat() / it.videoHeight
                                    val screenRatio =
                                        videoViewAnimation.width.toFloat() / videoViewAnimation.height
                                    val scaleX = videoRatio / screenRatio

                                    if (scaleX >= 1f) {
                                        videoViewAnimation.scaleX = scaleX
                                    } else {
                                        videoViewAnimation.scaleY = 1f / scaleX
                                    }
                                }
                                videoViewAnimation.visibility = VISIBLE
                                // Returning true marks the error as handled, so the VideoView
                                // shows no error dialog.
                                videoViewAnimation.setOnErrorListener { _, _, _ -> true }
                                videoViewAnimation.setVideoURI(filePath)
                                videoViewAnimation.start()
                            }
                        }
                    }

                    // Stopping and suspending the video releases its playback resources along with
                    // hiding the lobby.
                    if (comingNews is GameBaseNews.HideLobbyAnimation) {
                        binding.layoutLobby.apply {
                            root.visibility = GONE
                            videoViewAnimation.visibility = GONE
                            videoViewAnimation.stopPlayback()
                            videoViewAnimation.suspend()
                        }
                    }

                    // showingAd is set before show, so win or loss news that arrives while the ad
                    // is up only stores the intent. The reward callback is empty.
                    if (comingNews is GameBaseNews.GameShowAd && interstitialAd != null) {
                        showingAd = true
                        interstitialAd?.show(this@GameActivity) {
                        }
                    }

                }
            })
        }
    }

    /**
     * One rewarded interstitial is loaded when the screen starts. If loading fails the field stays
     * null: end-game ad news is then ignored, and results navigate directly.
     */
    private fun initAdInterstitialAd() {
        interstitialAd = null
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(this@GameActivity, getString(
            viewModel.getRewardedAdId()),
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    this@GameActivity.interstitialAd = interstitialAd
                    // The callbacks are attached only after a successful load, because there is no
                    // ad object before that.
                    setCallback()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }
            })
    }

    /**
     * Dismissing the ad and failing to show it resume the flow in the same way. If the results
     * intent exists, it is started and this screen finishes. Otherwise results are requested, and
     * the news they produce starts the intent directly because showingAd is now false.
     */
    private fun setCallback() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(p0: AdError?) {

                showingAd = false

                if (gameFinish != null) {
                    startActivity(gameFinish)
                    finish()
                } else {
                    viewModel.getGameResult()
                }

            }

            override fun onAdShowedFullScreenContent() {
            }

            override fun onAdDismissedFullScreenContent() {

                showingAd = false

                if (gameFinish != null) {
                    startActivity(gameFinish)
                    finish()
                } else {
                    viewModel.getGameResult()
                }
            }
        }
    }


    /**
     * Every intent carries the win type. Wins add the amount and the key, losses add the key.
     * CLEAR_TASK with NEW_TASK makes the results screen the root of a new task, which removes this
     * screen from the back stack.
     */
    private fun navigateToGameOver(win: WinnerType, news: GameBaseNews): Intent {
        val intent = Intent(this, GameFinishActivity::class.java).also {
            it.putExtra("win", win)
            if (news is GameBaseNews.GameWinNews) {
                it.putExtra("amount", news.amountEarned)
                it.putExtra("gameKey", news.gameKey)
            } else if (news is GameBaseNews.GameLostNews) {
                it.putExtra("gameKey", news.gameKey)
            }
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // While an ad is showing, the caller keeps the intent and an ad callback starts it later.
        if (!showingAd) {
            startActivity(intent)
        }

        return intent
    }

    /**
     * Yes saves the closed id so later news is ignored, logs, disposes the view model's
     * subscriptions and finishes. No only logs.
     */
    private fun showConfirmationAlert() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.are_sure_you_want_to_leave))
            .setPositiveButton(getString(R.string.yes_exit)) { _, _ ->
                viewModel.persistClosedGameID(applicationContext)
                AnalyticsLogger.logEvent("click_alert_finish")

                if (gameKey.isNotEmpty()) {
                    AnalyticsLogger.logEvent(
                        "GAME_SCREEN_DID_EXIT_GAME",
                        Bundle().apply { putString("game_id", gameKey) }
                    )
                }
                viewModel.disposeAll()
                finish()
            }
            .setNegativeButton(getString(R.string.no_back)) { _, _ ->
                AnalyticsLogger.logEvent("click_alert_cancel")
            }.show()
    }

    /**
     * Removing the listeners makes all three answer views ignore taps until initListeners runs
     * again.
     */
    private fun invalidateButtons() {
        binding.run {
            answerViewFirst.setOnClickListener(null)
            answerViewSecond.setOnClickListener(null)
            answerViewThird.setOnClickListener(null)
        }
    }

    /**
     * Clears the selected look on all three answers before a question that is not answered.
     */
    private fun resetButtonsState() {
        binding.run {
            answerViewFirst.showSelectedMode(false, false)
            answerViewSecond.showSelectedMode(false, false)
            answerViewThird.showSelectedMode(false, false)
        }
    }

    /**
     * Called once in onCreate, before any state is drawn.
     */
    private fun hideCounters() {
        binding.run {
            answerViewFirst.hideCounter()
            answerViewSecond.hideCounter()
            answerViewThird.hideCounter()
        }
    }

    /**
     * Draws each round state. States are dropped while in the background. Otherwise the state is
     * saved to preferences first, so a later launch can restore an ad, and then the texts,
     * buttons, help state, analytics, ad and lobby are updated in that order.
     */
    @SuppressLint("SetTextI18n")
    override fun accept(uiModel: GameRoundUIModel) {
        if (!isActivityInForeground) {
            return
        }

        viewModel.storeGameModel(uiModel)

        updateValueData(uiModel)

        // An answered state keeps the buttons disabled; an unanswered one resets the selection and
        // puts the click listeners back.
        if (uiModel.answered) {
            invalidateButtons()
        } else {
            resetButtonsState()
            initListeners()
        }

        binding.run {
            // Once the help was used in this game the button stays disabled; otherwise it follows
            // hasBritoHelp.
            if (uiModel.isBritoHelpUsedOnThisGame) {
                disableBritoHelpButton(true)
            } else {
                disableBritoHelpButton(!hasBritoHelp)
            }

            // An unanswered state hides the cover, while an answered one leaves it as it was.
            if (!uiModel.answered) {
                viewCoverAnswers.visibility = GONE
            }

            // This runs after the check above, so help used on this question shows the cover even
            // when the state is not answered.
            if (uiModel.isBritoHelpUsedOnThisQuestion) {
                viewCoverAnswers.visibility = VISIBLE
            }

            // A non-empty key both enables the game_id events and triggers the one-time screen
            // log.
            if (uiModel.gameKey.isNotEmpty()) {
                gameKey = uiModel.gameKey

                if (!sendLogNavGameScreen) {
                    AnalyticsLogger.logEvent(
                        "NAV_GAME_SCREEN",
                        Bundle().apply { putString("game_id", gameKey) }
                    )
                    sendLogNavGameScreen = true
                }
            }

            // In main mode an ad or the lobby hides the question group and the help control; the
            // game label is always hidden here.
            if (viewModel.gameMode == GameMode.MAIN_MODE.value) {
                val visibility = if (uiModel.adVisible || uiModel.lobbyVisible) GONE else VISIBLE

                britoHelp.visibility = visibility
                groupGame.visibility = visibility
                groupGameLabel.visibility = GONE
            }

            // The lobby wins over an ad: when both flags are set, the ad panel is hidden.
            if (uiModel.adVisible && !uiModel.lobbyVisible) {
                showAd()
            } else {
                hideAd()
            }

            // Leaving the lobby stops and suspends its video as well as hiding the layout.
            layoutLobby.apply {
                if (uiModel.lobbyVisible) {
                    root.visibility = VISIBLE
                } else {
                    videoViewAnimation.visibility = GONE
                    videoViewAnimation.apply {
                        stopPlayback()
                        suspend()
                    }
                    root.visibility = GONE
                }
            }

            layoutAd.apply {

                // Image ads load the URL and hide the video views. Other types show the player,
                // play it only in the foreground, and start the countdown loop if none is running.
                if (uiModel.adVisible) {
                    imageViewAd.visibility = GONE

                    if (uiModel.adType == "image") {
                        progressBar.visibility = GONE
                        imageViewAd.loadImageUrl(uiModel.adUrl)
                        imageViewAd.visibility = VISIBLE
                        simpleExoPlayerView.visibility = GONE
                        textViewTimerAd.visibility = GONE

                    } else {
                        simpleExoPlayerView.visibility = VISIBLE

                        if (isActivityInForeground) {
                            videoPlayer.playVideo(binding.layoutAd.simpleExoPlayerView)
                            videoPlayer.simpleExoPlayer?.run { playWhenReady = true }
                        }

                        if (!isTimeRemainingActive) {
                            checkExoplayerPosition()
                        }
                    }
                } else {
                    // When no ad is shown the player is paused and its view hidden; the player is
                    // not released.
                    videoPlayer.simpleExoPlayer?.run { playWhenReady = false }
                    simpleExoPlayerView.visibility = GONE
                }
            }
        }
    }

    private fun showAd() {
        binding.run {
            // The slide-up runs only when the panel was hidden, so repeated ad states do not
            // replay it.
            if (layoutAd.root.visibility != View.VISIBLE) {
                layoutAd.root.startAnimation(
                    AnimationUtils.loadAnimation(this@GameActivity.applicationContext, R.anim.slide_up)
                )
            }

            layoutAd.root.visibility = VISIBLE
            labelWaiting.visibility = GONE
            textViewQuestion.visibility = GONE
        }
    }

    private fun hideAd() {
        binding.run {
            // The slide-down runs only when the panel is visible, and only then are the waiting
            // label and the question hidden.
            if (layoutAd.root.visibility == View.VISIBLE) {
                layoutAd.root.startAnimation(
                    AnimationUtils.loadAnimation(this@GameActivity.applicationContext, R.anim.slide_down)
                )
                labelWaiting.visibility = GONE
                textViewQuestion.visibility = GONE
            }

            layoutAd.root.visibility = GONE
        }
    }

    private fun updateValueData(uiModel: GameRoundUIModel) {
        binding.run {
            // Resizing applies only below Android O on screens below default density. The size is
            // reset to normal when the text changes, then set to extra small for medium lengths or
            // small for long lengths; other lengths keep the current size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (resources.displayMetrics.densityDpi < DisplayMetrics.DENSITY_DEFAULT) {
                    if (textViewQuestion.text != uiModel.question) {
                        textViewQuestion.setTextSizeWithSp(R.dimen.font_normal)
                    }
                    val len = uiModel.question.length
                    if (len in MIN_MEDIUM_QUESTION_LENGTH..MAX_MEDIUM_QUESTION_LENGTH) {
                        textViewQuestion.setTextSizeWithSp(R.dimen.font_xsmall)
                    } else if (len >= MIN_LONG_QUESTION_LENGTH && len <= MAX_LONG_QUESTION_LENGTH) {
                        textViewQuestion.setTextSizeWithSp(R.dimen.font_small)
                    }
                }
            }

            textViewQuestion.text = uiModel.question

            answerViewFirst.setAnswer(uiModel.firstAnswer)
            answerViewSecond.setAnswer(uiModel.secondAnswer)
            answerViewThird.setAnswer(uiModel.thirdAnswer)
            textViewQuestionCounter.text = uiModel.questionsCounter

            // Timer-only states refresh the texts but leave the answer selection display as it is.
            if (uiModel.isTimerUpdate) {
                return
            }

            // Whether each answer looks selected comes from its flag, the chosen index decides
            // which one is highlighted, and each fill comes from its percentage.
            answerViewFirst.showSelectedMode(
                show = uiModel.firstAnswerSelected,
                selected = uiModel.answerSelected == 0,
                progress = uiModel.firstAnswerPercentage
            )
            answerViewSecond.showSelectedMode(
                show = uiModel.secondAnswerSelected,
                selected = uiModel.answerSelected == 1,
                progress = uiModel.secondAnswerPercentage
            )
            answerViewThird.showSelectedMode(
                show = uiModel.thirdAnswerSelected,
                selected = uiModel.answerSelected == 2,
                progress = uiModel.thirdAnswerPercentage
            )
        }
    }

    /**
     * Pauses the application's sound while the game is in front.
     */
    override fun onStart() {
        super.onStart()
        (application as SelvetiaApplication).pauseSound()
    }

    /**
     * The player is released and the view model's subscriptions are disposed before the superclass
     * tears down.
     */
    override fun onDestroy() {
        videoPlayer.simpleExoPlayer?.release()
        viewModel.disposeAll()
        super.onDestroy()
    }

    /**
     * If the last saved state had an ad visible, playback resumes and the countdown loop restarts.
     * Then the player counter goes up, the status listener is attached (the view model skips this
     * until the room is loaded), and the foreground event is logged.
     */
    override fun onResume() {
        super.onResume()
        isActivityInForeground = true

        if (viewModel.adVisible()) {
            videoPlayer.simpleExoPlayer?.run { playWhenReady = true }

            if (!isTimeRemainingActive) {
                checkExoplayerPosition()
            }
        }

        viewModel.increaseFirebaseCounter()
        viewModel.listenToStatus()

        if (gameKey.isNotEmpty()) {
            AnalyticsLogger.logEvent(
                "GAME_SCREEN_DID_ENTER_FOREGROUND",
                Bundle().apply { putString("game_id", gameKey) }
            )
        }
    }

    override fun onPause() {
        videoPlayer.simpleExoPlayer?.run { playWhenReady = false }
        isActivityInForeground = false
        // Clearing this lets onResume start a new position loop. A callback already posted still
        // runs once, but it does not reschedule itself because the player is paused.
        isTimeRemainingActive = false
        viewModel.decreaseFirebaseCounter()
        viewModel.clearStatusListener()

        if (gameKey.isNotEmpty()) {
            AnalyticsLogger.logEvent(
                "GAME_SCREEN_DID_ENTER_BACKGROUND",
                Bundle().apply { putString("game_id", gameKey) }
            )
        }

        super.onPause()
    }

    private fun exitGame() {
        AnalyticsLogger.logEvent("close_current_game")
        showConfirmationAlert()
    }

    /**
     * Back goes through the same confirmation as the close button.
     */
    override fun onBackPressed() {
        exitGame()
    }

    /**
     * Disabled means the other background, alpha 0.2, and no click or focus; enabled restores all
     * of these.
     */
    private fun disableBritoHelpButton(isDisable: Boolean) {
        binding.britoHelpButtonView.run {
            background = ContextCompat.getDrawable(
                    this@GameActivity,
                    if (isDisable) R.drawable.answers_shape else R.drawable.shape_use_brido_help
                )
            alpha = if (isDisable) .2f else 1f
            isClickable = !isDisable
            isFocusable = !isDisable
        }
    }

    // Updates the ad countdown every second while the video plays
    private fun checkExoplayerPosition() {
        // The flag is set before posting, so onResume and accept do not start a second loop.
        isTimeRemainingActive = true

        // The Handler is tied to the thread that calls this, which is the main thread here, so the
        // callback can touch views.
        Handler().postDelayed(
            { ->
                var time = 0
                videoPlayer.simpleExoPlayer?.run {
                    // Remaining whole seconds: a 30000 ms duration at position 12400 ms gives 17.
                    time = ((duration - currentPosition) / 1000).toInt()
                    binding.layoutAd.textViewTimerAd.text = time.toString()

                    // At zero the ad panel closes, the game views come back, and the results or
                    // next-question message is chosen from isLastQuestion.
                    if (time == 0) {
                        hideAd()
                        binding.groupGame.visibility = VISIBLE
                        binding.britoHelp.visibility = VISIBLE
                        binding.labelWaiting.visibility = VISIBLE

                        if (isLastQuestion) {
                            showLoadingResults()
                        } else {
                            showLoadingNextQuestion()
                        }
                    }
                }

                // The loop reschedules only while a player exists, is set to play, and time is
                // left, so pausing or reaching zero ends it.
                if (videoPlayer.simpleExoPlayer != null && videoPlayer.simpleExoPlayer!!.playWhenReady && time != 0) {
                    checkExoplayerPosition()
                }
            },
            1000
        )
    }

    private fun showLoadingNextQuestion() {
        showMessageBetweenQuestion(binding.imvNextQuestion, R.string.text_message)
    }

    private fun showLoadingAd() {
        showMessageBetweenQuestion(binding.imvNextQuestionAds, R.string.loading_video)
    }

    private fun showLoadingResults() {
        showMessageBetweenQuestion(binding.imvNextQuestionLoad, R.string.loading_results)
    }

    /**
     * Only the chosen indicator image is visible; the other two become invisible and keep their
     * space.
     */
    private fun showMessageBetweenQuestion(view: View, string: Int) {
        binding.apply {
            imvNextQuestion.visibility = View.INVISIBLE
            imvNextQuestionAds.visibility = View.INVISIBLE
            imvNextQuestionLoad.visibility = View.INVISIBLE

            view.visibility = View.VISIBLE
            tvMessageQuestion.text = getString(string)
        }
    }
}
