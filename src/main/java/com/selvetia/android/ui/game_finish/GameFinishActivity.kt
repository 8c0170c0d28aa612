/*
 * Shows the end-of-game screen. It reads the winner type, trainer flag, game key and coins from
 * the launching intent, subscribes to GameFinishViewModel, and redraws whenever a GameOverUIModel
 * arrives through accept. Each redraw sets the result animation, prize text, winners list and
 * buttons in either the main or the VIP layout. Leaving for the answers or for home first passes
 * through an ad, either a Google interstitial or an in-house image or video overlay, and
 * openResults/openHome remember which destination to take once that ad ends. A separate roulette
 * ad (AdMob or Pollfish) is loaded, and rouletteLoadAdError gates the spin-wheel buttons. The
 * foreground flag set in onResume and onPause gates UI updates, ad callbacks and ad video
 * playback.
 */
package com.selvetia.android.ui.game_finish

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.selvetia.android.R
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.enums.ColorsButtonsEnum
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.AddModel
import com.selvetia.android.data.models.GameOverUIModel
import com.selvetia.android.data.models.WinnerType
import com.selvetia.android.databinding.ActivityGameFinishBinding
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.ui.adapter.winners.WinnersAdapter
import com.selvetia.android.ui.game_answer.main.GameAnswersActivity
import com.selvetia.android.ui.game_answer.trainer.GameTrainerAnswersActivity
import com.selvetia.android.ui.game_winners_vip.GameWinnerVipActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.getColorRes
import com.selvetia.android.utils.extensions.getColorStateListRes
import com.selvetia.android.utils.extensions.getUriPath
import com.selvetia.android.utils.extensions.openUrlWeb
import com.selvetia.android.utils.extensions.toNumberFormat
import com.selvetia.android.utils.extensions.toStringFloatFormat
import com.selvetia.android.utils.extensions.validateToggle
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Receives screen state from the view model through accept, because it implements the RxJava
 * Consumer interface.
 */
class GameFinishActivity : AppCompatActivity(), Consumer<GameOverUIModel> {

    /**
     * Interstitial for the results and home exits. It is reset to null on every onStart load, so
     * null means the ad is still loading or has failed.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Roulette interstitial. It is internal rather than private, so code in the same module, such
     * as the listener objects built with this activity, can reach it.
     */
    internal var interstitialAdRoulette: InterstitialAd? = null
    /**
     * When true, showOrHideWin skips setting up and playing the result animation entirely.
     */
    internal var videoSeen = false
    /**
     * True once the results/home interstitial failed to load, so a later click navigates at once
     * instead of waiting behind the progress overlay.
     */
    private var loadAdError = false
    /**
     * Together with openResults, records the destination of the last exit click.
     * navigateToProperView reads both when an interstitial closes or fails; the click handlers set
     * one true and the other false.
     */
    private var openHome = false
    private var openResults = false
    /**
     * Chooses which roulette button the roulette ad loader shows or hides: btnSpinWheel when true,
     * playAgain when false. Only changeButtons sets it.
     */
    private var balanceWin = false
    private val adapterWinners = WinnersAdapter()
    internal lateinit var binding: ActivityGameFinishBinding
    /**
     * initViewModel subscribes this activity to it, and onDestroy clears its listeners.
     */
    internal val viewModel: GameFinishViewModel = GameFinishViewModel()
    /**
     * Empty when the intent has no "gameKey"; the screen and exit analytics events are then
     * skipped.
     */
    private var gameKey = ""
    /**
     * Set only in accept. Click handlers and ad callbacks that read it need a model to have
     * arrived first, or the lateinit access throws.
     */
    private lateinit var uiModel: GameOverUIModel
    private var isActivityInForeground = false
    private lateinit var videoPlayer: VideoPlayer
    /**
     * On-screen countdown for the video ad. It only updates the label and never ends the ad;
     * adTimerDisposable does that.
     */
    private var timer: CountDownTimer? = null
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    /**
     * Position ("RESULT" or "HOME") of the video ad in progress, kept so playVideo called from
     * onResume restarts the timer with the right destination.
     */
    private var currentAd = ""
    /**
     * RxJava interval that ends the video ad after its allotted seconds. It is disposed on pause,
     * stop and destroy.
     */
    private var adTimerDisposable: Disposable? = null
    /**
     * Seconds of the current video ad already watched. It is reset to 0 for each new ad but kept
     * across pause, so after 6 ticks the resumed timer runs for MAX_SECONDS_AD minus 6.
     */
    private var currentAdTime = 0L

    /**
     * When true, returning from the answers screen does not reload the roulette ad.
     */
    internal var adShowed = false

    /**
     * Stays LOADING until a roulette load callback fires or the 30-second timeout in
     * initAdInterstitialAdRoulette marks it ERROR.
     */
    internal var rouletteLoadAdError = RouletteAdStatus.LOADING

    /**
     * Inflates the binding before any helper touches views. initViewModel runs before
     * setUpBackground, which reads viewModel.gameMode. The roulette ad loads once here, while the
     * results/home interstitial reloads in every onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameFinishBinding.inflate(layoutInflater)
        videoPlayer = VideoPlayer(this)
        setContentView(binding.root)
        initViewModel()
        setUpBackground()
        initViews()
        initAnimations()
        initListeners()
        initAdInterstitialAdRoulette()
    }

    /**
     * Loads a fresh results/home interstitial each time the screen becomes visible again, for
     * example after coming back from the answers screen.
     */
    override fun onStart() {
        super.onStart()
        initAdInterstitialAd()
    }

    /**
     * Both backgrounds start hidden. Only main mode gets a background chosen: the inverted
     * gradient for a full or consolation win, red for a loss.
     */
    private fun setUpBackground() {
        binding.layoutGameFinishMain.contentBg.isGone = true
        binding.layoutGameFinishVip.contentBg.isGone = true
        if (viewModel.gameMode == GameMode.MAIN_MODE.value) {
            val background = when (isWinner()) {
                WinnerType.WINNER, WinnerType.CONSOLATION_WINNER -> {
                    R.drawable.background_gradient_inverted
                }
                WinnerType.NONE -> {
                    R.drawable.background_gradient_red
                }
            }
            binding.layoutGameFinishMain.contentBg.setBackgroundResource(background)
        }
    }

    /**
     * The winners list scrolls horizontally.
     */
    private fun initViews() {
        binding.layoutGameFinishMain.recyclerViewWinners.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.layoutGameFinishMain.recyclerViewWinners.adapter = adapterWinners
    }

    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
    }

    /**
     * Binds the default handlers for both layouts; the block's return value is unused. In trainer
     * mode, initTrainerConfig later replaces the main layout's buttonGoHome and buttonShowResults
     * handlers.
     */
    private fun initListeners() = with(binding.layoutGameFinishMain) {
        buttonGoHome.setOnClickListener {
            openResults = false
            openHome = true
            openHome()
        }
        playAgain.setOnClickListener {
            playAgain()
        }
        btnSpinWheel.setOnClickListener(SpinWheelClickListener(binding, this@GameFinishActivity))
        buttonShowResults.setOnClickListener {
            openResults = true
            openHome = false
            showResults()
        }
        imageViewUserPhoto.setOnClickListener {
            viewModel.firebaseEvent("click_user_photo")
            Utils.showCurrentPicture(this@GameFinishActivity, uiModel.profilePicture)
        }
        binding.layoutGameFinishVip.imageViewUserPhoto.setOnClickListener {
            viewModel.firebaseEvent("click_user_photo")
            Utils.showCurrentPicture(this@GameFinishActivity, uiModel.profilePicture)
        }
        binding.layoutGameFinishVip.btnShowPlayers.setOnClickListener {
            navigateToWinners()
        }
        binding.layoutGameFinishVip.buttonGoHome.setOnClickListener {
            navigateToHome()
        }
        binding.layoutGameFinishVip.buttonShowResults.setOnClickListener {
            openResults = true
            openHome = false
            showResults()
        }
        binding
    }

    /**
     * Takes one of three paths. If the model asks for a Google ad, it shows the loaded
     * interstitial; otherwise it shows the progress overlay and lets the load callback finish the
     * job, or navigates at once if the load already failed. If the model asks for an in-house ad,
     * it opens the ad overlay. With no ad at all, it goes straight to the answers.
     */
    private fun showResults() = with(binding.layoutGameFinishMain) {
        viewModel.firebaseEvent("click_show_results")
        //Decide if show Google Ad or custom ad
        if (uiModel.adGoogleResult) {
            if (interstitialAd != null) {
                interstitialAd!!.show(this@GameFinishActivity)
            } else {
                binding.layoutProgress.visibility = View.VISIBLE
                if (loadAdError) navigateToProperView()
            }
        } else {
            if (uiModel.adResult) {
                // A new ad starts with its full time allowance.
                currentAdTime = 0L
                initAd(
                    "RESULT",
                    AddModel(
                        uiModel.adResult,
                        uiModel.adTypeResult,
                        uiModel.adUrlResult,
                        uiModel.adUrlResultWeb
                    )
                )
                videoPlayer.prepareExoplayer(
                    uiModel.adUrlResult,
                    binding.layoutGameFinishMain.layoutAdResult.progressBar,
                    binding.layoutGameFinishMain.layoutAdResult.textViewTimerAd
                )
                videoPlayer.playVideo(binding.layoutGameFinishMain.layoutAdResult.simpleExoPlayerView)
                logGameAdEvent("END_GAME_RESULTS_AD_REACHABILITY")
            } else {
                navigateToAnswer()
            }
        }
    }

    /**
     * Clears both flags so a later interstitial callback cannot navigate a second time.
     */
    private fun navigateToAnswer() {
        openResults = false
        openHome = false
        // Trainer and regular games have separate answer screens, but both return through
        // answerResult.
        if (isTrainerMode()) {
            navigateToTrainerAnswerActivity()
        } else {
            navigateToAnswerActivity()
        }
    }

    /**
     * Mirrors showResults, using the home ad fields. The closed game ID is persisted before any
     * ad, so it is stored even if the user never gets past the ad.
     */
    private fun openHome() = with(binding.layoutGameFinishMain) {
        viewModel.firebaseEvent("click_go_home")
        viewModel.persistClosedGameID(applicationContext)
        if (uiModel.adGoogleReturn) {
            if (interstitialAd != null) {
                interstitialAd!!.show(this@GameFinishActivity)
            } else {
                binding.layoutProgress.visibility = View.VISIBLE
                if (loadAdError) navigateToProperView()
            }
        } else {
            if (uiModel.adHome) {
                currentAdTime = 0L
                initAd(
                    "HOME",
                    AddModel(
                        uiModel.adHome,
                        uiModel.adTypeHome,
                        uiModel.adUrlHome,
                        uiModel.adUrlHomeWeb
                    )
                )
                videoPlayer.prepareExoplayer(
                    uiModel.adUrlHome,
                    binding.layoutGameFinishMain.layoutAdResult.progressBar,
                    binding.layoutGameFinishMain.layoutAdResult.textViewTimerAd
                )
                videoPlayer.playVideo(binding.layoutGameFinishMain.layoutAdResult.simpleExoPlayerView)
                logGameAdEvent("END_GAME_HOME_AD_REACHABILITY")
            } else {
                navigateToHome()
            }
        }
    }

    /**
     * The event name's prefix picks the URL pair. For example, "END_GAME_RESULTS_DID_CLICK_AD"
     * logs the result ad URLs, while a "END_GAME_HOME" name or any other name logs the home ones.
     */
    private fun logGameAdEvent(nameEvent: String) {
        val bundle = Bundle()
        bundle.putString("game_id", gameKey)
        val isResultAd = nameEvent.startsWith("END_GAME_RESULTS")
        bundle.putString("ad_url", if (isResultAd) uiModel.adUrlResult else uiModel.adUrlHome)
        bundle.putString("ad_web", if (isResultAd) uiModel.adUrlResultWeb else uiModel.adUrlHomeWeb)
        bundle.putString("ad_type", "video")
        viewModel.logEvent(nameEvent, bundle)
    }

    /**
     * Both branches end in home with the trainer flag set. With no training tokens left, the
     * no-attempts dialog is shown first and navigation waits for its action.
     */
    private fun playAgain() {
        if (viewModel.trainingTokensLeft() > 0)
            navigateToHome(true)
        else {
            Utils.showDialogWithAction(this, R.string.no_attemps) {
                navigateToHome(true)
            }
        }
    }

    private fun initViewModel() {
        gameKey = getGameKey()
        viewModel.subscribe(this)
        // The subscribe call comes before init.
        viewModel.init(gameKey, isTrainerMode())
    }

    /**
     * Resets the load state and hides the progress overlay, then requests the ad unit named by
     * viewModel.interstitialAdId.
     */
    private fun initAdInterstitialAd() {
        loadAdError = false
        binding.layoutProgress.visibility = View.GONE
        interstitialAd = null
        val adLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(instersticial: InterstitialAd) {
                super.onAdLoaded(instersticial)
                binding.layoutProgress.visibility = View.GONE
                interstitialAd = instersticial
                setCallback()

                if (isActivityInForeground && isActivityInForeground && (openResults && uiModel.adGoogleResult || openHome && uiModel.adGoogleReturn)) {
                    interstitialAd?.show(this@GameFinishActivity)
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                loadAdError = true
                binding.layoutProgress.visibility = View.GONE

                if (isActivityInForeground && (openResults && uiModel.adGoogleResult || openHome && uiModel.adGoogleReturn)) navigateToProperView()
            }
        }

        InterstitialAd.load(
            this,
            getString(viewModel.interstitialAdId),
            AdRequest.Builder().build(),
            adLoadCallback
        )

    }

    /**
     * Whether the user dismisses the ad or it fails to show, flow continues to the destination
     * recorded by the click.
     */
    private fun setCallback() {
        interstitialAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    navigateToProperView()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    navigateToProperView()
                }

                override fun onAdShowedFullScreenContent() {}
            }
    }

    /**
     * The two flags are checked separately; because the click handlers never leave both true, at
     * most one navigation happens. With neither set, nothing happens.
     */
    private fun navigateToProperView() {
        if (openResults) {
            navigateToAnswer()
        }
        if (openHome) {
            navigateToHome()
        }
    }

    /**
     * Runs last in updateUI, so in trainer mode its settings override what the main-layout code
     * set. It shows the trainer's correct-answer count, the coins from the intent and a plain
     * gradient.
     */
    private fun initTrainerConfig() = with(binding.layoutGameFinishMain) {
        if (isTrainerMode()) {
            contentBg.visibility = View.VISIBLE

            changeButtons(false, WinnerType.WINNER)

            playAgain.visibility = View.GONE
            tvResponses.visibility = View.VISIBLE
            textViewWinnersTitle.visibility = View.GONE
            actvCoinsAmount.text = getCoinsEarned()
            textViewResultMessage.text = getString(R.string.you_won_brito_coins)
            actvCoinsAmount.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_brito_coins_earned,
                0
            )
            actvCoinsAmount.setTextColor(getColorRes(this@GameFinishActivity, R.color.Yellow))
            tvResponses.text = getString(
                R.string.number_of_responses,
                viewModel.correctAnswerCount.toString(),
                viewModel.answerCount.toString()
            )
            contentBg.setBackgroundResource(R.drawable.background_gradient)

            // In trainer mode the two buttons swap roles: buttonGoHome shows results and
            // buttonShowResults goes home. Each listener is replaced so label and action stay
            // paired.
            buttonGoHome.text = getString(R.string.show_results)
            buttonGoHome.setOnClickListener {
                openResults = true
                openHome = false
                showResults()
            }

            buttonShowResults.text = getString(R.string.back_to_home)
            buttonShowResults.setOnClickListener {
                openResults = false
                openHome = true
                openHome()
            }
        }
        binding
    }

    /**
     * Sets balanceWin, then lays out the roulette buttons from the intent's winner type. A loser
     * gets no roulette. A currency winner gets btnSpinWheel. Any other winner gets playAgain
     * relabelled as a spin-wheel button. A roulette button is visible here only if the roulette ad
     * has already loaded; otherwise the load callback reveals it later.
     */
    private fun changeButtons(
        isBalanceWin: Boolean,
        winner: WinnerType
    ) = with(binding.layoutGameFinishMain) {
        balanceWin = isBalanceWin
        when (isWinner()) {
            WinnerType.NONE -> {
                playAgain.visibility = View.GONE
            }
            else -> {
                if (isBalanceWin) {
                    playAgain.visibility = View.GONE
                    actvCoinsAmount.visibility = View.GONE
                    btnSpinWheel.visibility =
                        if (rouletteLoadAdError == RouletteAdStatus.LOADED) View.VISIBLE else View.GONE

                    adaptiveColorButton(ColorsButtonsEnum.GREEN, buttonGoHome)
                } else {
                    playAgain.visibility =
                        if (rouletteLoadAdError == RouletteAdStatus.LOADED) View.VISIBLE else View.GONE
                    actvCoinsAmount.visibility = View.VISIBLE
                    actvCoinsAmount.setTextColor(getColorRes(this@GameFinishActivity, R.color.green_58))
                    adaptiveColorButton(ColorsButtonsEnum.WHITE, playAgain)
                    playAgain.setDrawableIcon(R.drawable.ic_play_roulette)
                    playAgain.text = getString(R.string.spin_wheel)
                    playAgain.setOnClickListener(
                        ChangeButtonsClickListener(
                            binding.layoutGameFinishMain,
                            this@GameFinishActivity,
                            isBalanceWin
                        )
                    )
                    adaptiveColorButton(ColorsButtonsEnum.WHITE, buttonGoHome)
                    adaptiveColorButton(ColorsButtonsEnum.GREEN, buttonShowResults)
                    btnSpinWheel.visibility = View.GONE
                }
            }
        }
        binding.layoutGameFinishMain
    }

    /**
     * RED does not mean a red button: it gives a white background with red text.
     */
    private fun adaptiveColorButton(color: ColorsButtonsEnum, view: ButtonView) = view.apply {
        when (color) {
            ColorsButtonsEnum.WHITE -> {
                setBackgroundTintList(getColorStateListRes(this@GameFinishActivity, R.color.White))
                setBackgroundDarkTintList(getColorStateListRes(this@GameFinishActivity, R.color.white_dark))
                setTextColor(getColorRes(this@GameFinishActivity, R.color.Green))
            }
            ColorsButtonsEnum.GREEN -> {
                setBackgroundTintList(getColorStateListRes(this@GameFinishActivity, R.color.Green))
                setBackgroundDarkTintList(getColorStateListRes(this@GameFinishActivity, R.color.green_dark))
                setTextColor(getColorRes(this@GameFinishActivity, R.color.White))
            }
            ColorsButtonsEnum.RED -> {
                setBackgroundTintList(getColorStateListRes(this@GameFinishActivity, R.color.White))
                setBackgroundDarkTintList(getColorStateListRes(this@GameFinishActivity, R.color.white_dark))
                setTextColor(getColorRes(this@GameFinishActivity, R.color.red))
            }
        }
    }

    /**
     * Logs the screen view, then, unless the animation was already seen, registers the video
     * listeners and plays the result animation in the lobby layout while the results layout is
     * hidden. Trainer games skip the animation. VIP games play viewModel.vipVideo whether they won
     * or lost.
     */
    private fun showOrHideWin(winner: WinnerType) = with(binding) {
        if (gameKey.isNotEmpty()) {
            val bundle = bundleOf(
                "game_id" to gameKey
            )
            viewModel.logEvent("NAV_END_GAME_SCREEN", bundle)
        }
        if (!videoSeen) {
            layoutGameResults.videoViewAnimation.setOnErrorListener(VideoErrorListener)
            setVideoCallback()
            when (isWinner()) {
                WinnerType.NONE -> {
                    binding.layoutGameFinishMain.textViewResultMessage.text = getString(R.string.you_loose)
                    adaptiveColorButton(ColorsButtonsEnum.RED, binding.layoutGameFinishMain.playAgain)
                    adaptiveColorButton(ColorsButtonsEnum.RED, binding.layoutGameFinishMain.buttonGoHome)
                    adaptiveColorButton(ColorsButtonsEnum.RED, binding.layoutGameFinishMain.buttonShowResults)
                    if (!isTrainerMode()) {
                        binding.layoutGameFinishMain.layoutResults.visibility = View.GONE
                        binding.layoutGameResults.clLobby.visibility = View.VISIBLE

                        val loseAnimationResource = if (viewModel.gameMode == GameMode.VIP_MODE.value) {
                            viewModel.vipVideo
                        } else {
                            R.raw.game_lose_animation
                        }
                        layoutGameResults.videoViewAnimation.setVideoURI(getUriPath(this@GameFinishActivity, loseAnimationResource))
                        layoutGameResults.videoViewAnimation.start()

                        // A loser may still have earned coins (the intent's "coins" extra); that
                        // case shows the coins message with the inverted background.
                        if (getCoinsEarned().isNotEmpty()) {
                            layoutGameFinishMain.textViewResultMessage.text = getString(R.string.you_won_brito_coins)
                            layoutGameFinishMain.actvCoinsAmount.text = getCoinsEarned()
                            layoutGameFinishMain.actvCoinsAmount.visibility = View.VISIBLE
                            layoutGameFinishMain.actvCoinsAmount.setTextColor(
                                getColorRes(
                                    this@GameFinishActivity,
                                    R.color.green_58
                                )
                            )
                            layoutGameFinishMain.contentBg.setBackgroundResource(R.drawable.background_gradient_inverted)
                        }
                    }
                }
                else -> {
                    if (!isTrainerMode()) {
                        binding.layoutGameFinishMain.layoutResults.visibility = View.GONE
                        binding.layoutGameResults.clLobby.visibility = View.VISIBLE
                        // NONE cannot reach this branch, since the outer when handled it, but a
                        // when expression over the enum must be exhaustive.
                        val animation = when (isWinner()) {
                            WinnerType.WINNER -> R.raw.game_win_animation
                            WinnerType.CONSOLATION_WINNER -> R.raw.game_semi_win_animation
                            WinnerType.NONE -> R.raw.game_lose_animation
                        }
                        val winAnimationResource = if (viewModel.gameMode == GameMode.VIP_MODE.value) {
                            viewModel.vipVideo
                        } else {
                            animation
                        }
                        layoutGameResults.videoViewAnimation.apply {
                            setOnPreparedListener(VideoScaleListener(layoutGameResults.videoViewAnimation))
                            setVideoURI(getUriPath(this@GameFinishActivity, winAnimationResource))
                            start()
                        }
                    }
                }
            }
        }
        binding
    }

    /**
     * Registers VideoCompletionListener, built with the binding and this activity, as the
     * animation's completion handler.
     */
    private fun setVideoCallback(): ActivityGameFinishBinding =
        binding.apply {
            layoutGameResults.videoViewAnimation.setOnCompletionListener(
                VideoCompletionListener(binding, this@GameFinishActivity)
            )
        }

    /**
     * Slides the ad overlay up. An image ad gets a close button and no timer, so the user leaves
     * by closing it. A video ad has no close button; its timer navigates when it runs out. Tapping
     * either ad opens its web URL.
     */
    private fun initAd(addPosition: String, addModel: AddModel) = with(binding.layoutGameFinishMain.layoutAdResult) {
        contentAdResult.startAnimation(slideUp)
        contentAdResult.visibility = View.VISIBLE
        if (addModel.ad) {
            imageViewAd.visibility = View.GONE
            simpleExoPlayerView.visibility = View.GONE
            progressBar.visibility = View.GONE
            if (addModel.adType == "image") {
                imageViewAd.loadImageUrl(addModel.adUrl)
                imageViewAd.visibility = View.VISIBLE
                imvClose.setOnClickListener {
                    when (addPosition) {
                        "RESULT" -> {
                            navigateToAnswer()
                        }
                        "HOME" -> {
                            navigateToHome()
                        }
                    }
                }
                imvClose.visibility = View.VISIBLE
                textViewTimerAd.visibility = View.GONE
                imageViewAd.setOnClickListener {
                    clickAdEvent(addPosition, addModel.adWeb)
                }
            } else {
                imvClose.visibility = View.GONE

                progressBar.visibility = View.VISIBLE
                simpleExoPlayerView.visibility = View.VISIBLE
                currentAd = addPosition
                playVideo()
                simpleExoPlayerView.videoSurfaceView?.setOnClickListener {
                    clickAdEvent(addPosition, addModel.adWeb)
                }
            }
        }
    }

    /**
     * An unknown position yields an empty event name, which logGameAdEvent logs with the home ad
     * URLs.
     */
    private fun clickAdEvent(addPosition: String, adWeb: String) {
        val gameEvent = when (addPosition) {
            "RESULT" -> "END_GAME_RESULTS_DID_CLICK_AD"
            "HOME" -> "END_GAME_HOME_DID_CLICK_AD"
            else -> ""
        }
        val bundle = Bundle()
        bundle.putString("Url", adWeb)
        viewModel.firebaseEvent("click_ad", bundle)

        logGameAdEvent(gameEvent)
        this@GameFinishActivity.openUrlWeb(adWeb)
    }

    /**
     * A model that arrives while the screen is not in the foreground, including before the first
     * onResume, is dropped and not replayed.
     */
    override fun accept(uiModel: GameOverUIModel) {
        if (!isActivityInForeground)
            return
        this.uiModel = uiModel
        updateUI()
    }

    /**
     * Order matters. The animation and default buttons are set first, then the mode-specific
     * content, and the trainer overrides come last.
     */
    private fun updateUI() {
        val isWinner = isWinner()

        showOrHideWin(isWinner)
        changeButtons(false, isWinner)

        binding.layoutGameFinishMain.tvResponses.text = getString(
            R.string.number_of_responses,
            viewModel.correctAnswers.toString(),
            viewModel.questionSize.toString()
        )

        if (viewModel.gameMode == GameMode.VIP_MODE.value) {
            updateVipUI()
        } else {
            binding.layoutGameFinishMain.imageViewUserPhoto.loadImageUrlRoundWithPlaceHolder(
                uiModel.profilePicture,
                R.drawable.circle
            )
            uiModel.winners?.let { adapterWinners.setData(it) }
            // A null winners list counts as 0 in the title.
            val winnersCount = uiModel.winners?.size ?: 0

            binding.layoutGameFinishMain.textViewWinnersTitle.text = when (isWinner()) {
                WinnerType.NONE -> getString(R.string.winners, winnersCount)
                else -> getString(R.string.other_winners, winnersCount)
            }

            when (isWinner()) {
                WinnerType.WINNER, WinnerType.CONSOLATION_WINNER -> {
                    // Each prize overwrites the amount text, message and icon, so with several
                    // prizes the last one in the list is what the user sees. For example, prizes
                    // [BRITO_COINS, CURRENCY] end with the currency message and the currency
                    // quantity.
                    viewModel.prizes.forEach {
                        binding.layoutGameFinishMain.actvCoinsAmount.text =
                            getString(
                                R.string.britocoins_earned,
                                it.quantity.toString().toStringFloatFormat()
                            )
                        when (it.category) {
                            PrizeCategory.BRITO_COINS.value -> {
                                binding.layoutGameFinishMain.textViewResultMessage.text =
                                    getString(R.string.you_won_brito_coins)
                                binding.layoutGameFinishMain.actvCoinsAmount.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_brito_coins_earned,
                                    0
                                )
                            }
                            PrizeCategory.BRITO_HELP.value -> {
                                binding.layoutGameFinishMain.textViewResultMessage.text =
                                    getString(R.string.you_won_without_amount)
                                binding.layoutGameFinishMain.actvCoinsAmount.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_brito_earned,
                                    0
                                )
                            }
                            PrizeCategory.VIP_TICKET.value -> {
                                binding.layoutGameFinishMain.textViewResultMessage.text =
                                    getString(R.string.you_won_without_amount)
                                binding.layoutGameFinishMain.actvCoinsAmount.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_ticket_vip,
                                    0
                                )
                            }
                            PrizeCategory.CURRENCY.value -> {
                                // A currency prize switches to the balance-win button layout,
                                // which sets balanceWin to true.
                                changeButtons(true, isWinner)
                                binding.layoutGameFinishMain.contentBg.setBackgroundResource(R.drawable.background_gradient)
                                val amountEarned = viewModel.amountEarned
                                binding.layoutGameFinishMain.textViewResultMessage.text =
                                if (viewModel.isMagicToggleActive) {
                                    getString(R.string.you_won_without_amount)
                                } else {
                                    getString(R.string.you_won_balance, amountEarned.toNumberFormat())
                                        .validateToggle()
                                }
                                binding.layoutGameFinishMain.actvCoinsAmount.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                            }
                            else -> {}
                        }
                    }
                }
                else -> {
                    // WinnerType.NONE: nothing to do
                }
            }
        }
        initTrainerConfig()
    }

    /**
     * The amount and prize row start hidden. Each prize reveals its own count and the row. A
     * currency prize also switches to confetti, a yellow card and white name text. Without one,
     * the dots background, white card and green text stay.
     */
    private fun updateVipUI() = with(binding.layoutGameFinishVip) {
        txtAmount.isGone = true
        contentPrizes.isGone = true
        imageViewUserPhoto.loadImageUrlRoundWithPlaceHolder(uiModel.profilePicture, R.drawable.circle)
        txtNamePlayer.text = getString(R.string.congrats_user, uiModel.name)
        txtDescriptionTransaction.text = getString(
            R.string.for_answering_count_questions,
             viewModel.correctAnswers,
             viewModel.questionSize
        )
        var background = R.drawable.background_dots
        var colorCard = getColorRes(this@GameFinishActivity, R.color.White)
        var colorText = getColorRes(this@GameFinishActivity, R.color.Green)
        viewModel.prizes.forEach {
            when (it.category) {
                PrizeCategory.BRITO_HELP.value -> {
                    txtBrito.text = it.quantity.toString().toStringFloatFormat()
                    txtBrito.isVisible = true
                    contentPrizes.isVisible = true
                }
                PrizeCategory.BRITO_COINS.value -> {
                    txtBritoCoins.text = it.quantity.toString().toStringFloatFormat()
                    txtBritoCoins.isVisible = true
                    contentPrizes.isVisible = true
                }
                PrizeCategory.VIP_TICKET.value -> {
                    txtTickets.text = it.quantity.toString().toStringFloatFormat()
                    txtTickets.isVisible = true
                    contentPrizes.isVisible = true
                }
                PrizeCategory.CURRENCY.value -> {
                    background = R.drawable.background_konfeti
                    colorCard = getColorRes(this@GameFinishActivity, R.color.Yellow)
                    colorText = getColorRes(this@GameFinishActivity, R.color.White)
                    if (!viewModel.isMagicToggleActive) {
                        val amountEarned = viewModel.amountEarned
                        txtAmount.text = getString(R.string.cop, amountEarned.toNumberFormat())
                        .validateToggle()
                        txtAmount.isVisible = true
                    }
                }
            }
        }

        bgKonfeti.setImageResource(background)
        cardPlayer.setCardBackgroundColor(colorCard)
        txtNamePlayer.setTextColor(colorText)
        binding.layoutGameFinishVip
    }

    /**
     * Runs for MAX_SECONDS_AD minus the seconds already watched, and disposes any earlier timer so
     * only one is active. Each one-second tick, observed on the main thread, adds to
     * currentAdTime. When the stop condition built from the remaining time holds, the stream
     * completes, cancels the countdown and navigates to the ad's destination.
     */
    private fun startTimerForAd(addPosition: String) {
        val adTime = GameConstants.MAX_SECONDS_AD - currentAdTime
        adTimerDisposable?.dispose()
        adTimerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil(MaxTimeAdPredicate(adTime))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                timer?.cancel()
                when (addPosition) {
                    "RESULT" -> {
                        navigateToAnswer()
                    }
                    "HOME" -> {
                        navigateToHome()
                    }
                }
            }
            .subscribe {
                currentAdTime++
            }
    }

    /**
     * Hides and rewinds the ad overlay before leaving. The activity is launched through
     * answerResult so the return can be handled.
     */
    private fun navigateToAnswerActivity() {
        resetSeekState()
        val intent = Intent(this, GameAnswersActivity::class.java)
        intent.putExtra("gameKey", gameKey)
        answerResult.launch(intent)
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. The result is ignored; returning only reloads the roulette ad, unless
     * adShowed is set.
     */
    private val answerResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if(!adShowed){
                initAdInterstitialAdRoulette()
            }
    }


    private fun navigateToTrainerAnswerActivity() {
        resetSeekState()
        val intent = Intent(this, GameTrainerAnswersActivity::class.java)
        intent.putExtra("gameKey", gameKey)
        answerResult.launch(intent)
    }

    /**
     * Slides the ad overlay down, rewinds the player to the start and stops playback, so the same
     * ad does not resume later.
     */
    private fun resetSeekState() = with(binding.layoutGameFinishMain.layoutAdResult) {
        contentAdResult.startAnimation(slideDown)
        contentAdResult.visibility = View.GONE
        videoPlayer.simpleExoPlayer?.seekTo(0)
        videoPlayer.simpleExoPlayer?.playWhenReady = false
    }

    /**
     * CLEAR_TASK with NEW_TASK removes this screen and the whole back stack, so no explicit finish
     * is needed. The "TRAINER" extra tells home to start in trainer mode.
     */
    private fun navigateToHome(activeTrainer: Boolean = false) {
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        homeIntent.putExtra("TRAINER", activeTrainer)
        startActivity(homeIntent)
    }

    internal fun navigateToWinners() {
        startActivity(Intent(this, GameWinnerVipActivity::class.java))
        // Spectators leave this screen behind; players keep it beneath the winners screen.
        if(viewModel.isSpectator) finish()
    }

    override fun onResume() {
        super.onResume()
        // Set before playVideo, which restarts playback only when this flag is true.
        isActivityInForeground = true
        // onPause paused the ad video and its timer, so both are resumed here if the ad overlay is
        // still open with its video.
        if(binding.layoutGameFinishMain.layoutAdResult.contentAdResult.isVisible && binding.layoutGameFinishMain.layoutAdResult.simpleExoPlayerView.isVisible)
            playVideo()
    }

    /**
     * The end-of-ad timer always restarts. Playback and the visible countdown resume only in the
     * foreground, with the countdown taken from the player's duration in milliseconds.
     */
    private fun playVideo() {
        startTimerForAd(currentAd)
        if (isActivityInForeground) {
            videoPlayer.simpleExoPlayer?.playWhenReady = true
            videoPlayer.simpleExoPlayer?.let { countDownTimer(it.duration) }
        }
    }

    /**
     * Back is ignored while the ad overlay is visible, so an ad cannot be skipped this way.
     * Otherwise it goes home and never falls through to the default finish.
     */
    override fun onBackPressed() {
        if(binding.layoutGameFinishMain.layoutAdResult.contentAdResult.isVisible.not())
            navigateToHome()
    }

    /**
     * Requests the Play in-app review flow and launches it only if the request succeeds; a failed
     * request is ignored.
     */
    private fun showInternalPlayStoreReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                val reviewInfo = result.result
                val flow = manager.launchReviewFlow(this@GameFinishActivity, reviewInfo)
                flow.addOnCompleteListener(InternalPlayStoreReviewListener)
            }
        }
    }

    override fun onPause() {
        // Stops the ad timer but keeps currentAdTime, so onResume continues with the remaining
        // time.
        adTimerDisposable?.dispose()
        isActivityInForeground = false
        videoPlayer.simpleExoPlayer?.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        // Logs the exit event only when a game key is known, then detaches the view model's
        // listeners before the activity goes away.
        adTimerDisposable?.dispose()
        videoPlayer.simpleExoPlayer?.playWhenReady = false
        if (gameKey.isNotEmpty()) {
            val bundle = bundleOf(
                "game_id" to gameKey
            )
            viewModel.logEvent("END_GAME_EXIT", bundle)
        }
        viewModel.clearListeners()
        super.onDestroy()
    }

    override fun onStop() {
        // Also stops the ad timer here.
        adTimerDisposable?.dispose()
        super.onStop()
    }

    /**
     * Ticks once per second and shows whole seconds left, truncated; for example, 14500 ms
     * remaining shows "14". onFinish does nothing, since navigation is handled by startTimerForAd.
     */
    private fun countDownTimer(time: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.layoutGameFinishMain.layoutAdResult.textViewTimerAd.text =
                    (millisUntilFinished / 1000).toInt().toString()
            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * State of the roulette ad load, checked by changeButtons and the 30-second timeout.
     */
    enum class RouletteAdStatus {
        LOADING, LOADED, ERROR
    }

    /**
     * Opens the roulette with the game id and a context type of "training-mode" or "main-mode".
     */
    private fun showAdToSpinWheel() {
        val intent = Intent(this, RouletteActivity::class.java)
        intent.putExtra("context_id", viewModel.gameId)
        if (isTrainerMode()) {
            intent.putExtra("context_type", "training-mode")
        } else {
            intent.putExtra("context_type", "main-mode")
        }
        startActivity(intent)
    }

    /**
     * Shows the loader, hides the roulette button chosen by balanceWin, and resets the roulette ad
     * state. It then loads through the experiment variant: an AdMob interstitial or Pollfish. For
     * any other variant nothing loads, and the timeout below marks the load ERROR.
     */
    private fun initAdInterstitialAdRoulette() = with(binding.layoutGameFinishMain) {
        pbAdLoader.visibility = View.VISIBLE

        if (balanceWin) {
            btnSpinWheel.visibility = View.GONE
        } else {
            playAgain.visibility = View.GONE
        }

        interstitialAdRoulette = null
        rouletteLoadAdError = RouletteAdStatus.LOADING
        when (viewModel.adVariant) {
            RewardedAdExperiment.ADMOB.value -> {
                val adLoadCallback = object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(instersticial: InterstitialAd) {
                        super.onAdLoaded(instersticial)
                        pbAdLoader.visibility = View.GONE
                        if (balanceWin) {
                            btnSpinWheel.visibility = View.VISIBLE
                        } else {
                            playAgain.visibility = View.VISIBLE
                        }
                        interstitialAdRoulette = instersticial
                        setCallbackRoulette()
                        rouletteLoadAdError = RouletteAdStatus.LOADED
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        pbAdLoader.visibility = View.GONE
                        if (balanceWin) {
                            btnSpinWheel.visibility = View.GONE
                        } else {
                            playAgain.visibility = View.GONE
                        }
                        rouletteLoadAdError = RouletteAdStatus.ERROR
                    }
                }

                InterstitialAd.load(
                    this@GameFinishActivity,
                    getString(viewModel.interstitialAdRouletteId),
                    AdRequest.Builder().build(),
                    adLoadCallback
                )
            }
            RewardedAdExperiment.POLLFISH.value -> {
                // Of the Pollfish callbacks, the first marks the ad LOADED and reveals the button,
                // the second opens the roulette, and the fourth marks ERROR and hides the button;
                // the rest are empty.
                PollfishManager.builder(
                    this@GameFinishActivity,
                    {
                        rouletteLoadAdError = RouletteAdStatus.LOADED
                        pbAdLoader.visibility = View.GONE
                        if (balanceWin) {
                            btnSpinWheel.visibility = View.VISIBLE
                        } else {
                            playAgain.visibility = View.VISIBLE
                        }
                    },
                    {
                        showAdToSpinWheel()
                    },
                    {
                    },
                    {
                        rouletteLoadAdError = RouletteAdStatus.ERROR
                        pbAdLoader.visibility = View.GONE
                        if (balanceWin) {
                            btnSpinWheel.visibility = View.GONE
                        } else {
                            playAgain.visibility = View.GONE
                        }
                    },
                    {
                    },
                    {
                    }
                )
            }
        }

        // Give up on the roulette ad if it hasn't loaded after 30 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            // The loader is hidden even if the load already finished. Only a load still pending is
            // turned into ERROR. A load that completes after this timeout still sets LOADED and
            // shows the button.
            pbAdLoader.visibility = View.GONE
            if (rouletteLoadAdError == RouletteAdStatus.LOADING) {
                rouletteLoadAdError = RouletteAdStatus.ERROR
                if (balanceWin) {
                    btnSpinWheel.visibility = View.GONE
                } else {
                    playAgain.visibility = View.GONE
                }
            }
        }, 30000)
    }

    /**
     * The roulette opens only after the ad is dismissed. If the ad fails to show, the user stays
     * on this screen.
     */
    private fun setCallbackRoulette() {
        interstitialAdRoulette?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    showAdToSpinWheel()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {

                }

                override fun onAdShowedFullScreenContent() {

                }
            }
    }

    private fun isTrainerMode() = intent.getBooleanExtra("TRAINER", false)

    /**
     * The intent must carry a WinnerType under "win"; a missing extra makes this cast throw.
     */
    private fun isWinner() = intent.getSerializableExtra("win") as WinnerType

    /**
     * Missing "gameKey" gives an empty string.
     */
    private fun getGameKey() = intent.getStringExtra("gameKey").orEmpty()

    /**
     * Missing "coins" gives an empty string, which showOrHideWin treats as no coins earned.
     */
    private fun getCoinsEarned() = intent.getStringExtra("coins").orEmpty()

    /**
     * Returns 0 when the "amount" extra is missing.
     */
    private fun getAmountEarned() = intent.getIntExtra("amount", 0)

}
