/*
 * Runs the trainer-mode start screen. It shows the attempts left and a start button that either
 * starts a round or, once free attempts are used up, first plays a rewarded AdMob ad or a Pollfish
 * survey, depending on `viewModel.adVariant`. `onCreate` wires the view-model observers and starts
 * `loadAd`. The load callbacks switch between showing the button and the loader. A tap goes to
 * `viewModel.onClickStart`, and a `true` on `startAdLiveData` calls `launchAd`. When the ad or
 * survey ends, `verifyRewarded` uses `successRewarded` to either request a game through the view
 * model or load a fresh ad. `showAd`, `successRewarded` and `mRewardedAd` are the state these
 * callbacks share.
 */
package com.selvetia.android.ui.trainer

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.User
import com.selvetia.android.databinding.ActivityInstructionsTrainerBinding
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.game.trainer.GameTrainerActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.showMyDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class TrainerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityInstructionsTrainerBinding
    private lateinit var viewModel: TrainerViewModel
    /**
     * Set to true only by the AdMob earned-reward listener or by Pollfish survey completion.
     * `verifyRewarded` reads it to choose between starting the game and reloading, and every
     * `loadAd` call clears it.
     */
    private var successRewarded = false

    /**
     * Null until an AdMob load succeeds and again after a failed load. While it is null,
     * `launchAd` skips `show` through the safe call.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * Gates the start button's click: `true` passes the tap to the view model, while `false` only
     * reveals the loader.
     */
    var showAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructionsTrainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        init()

        // Runs after `initViewModel` and `init` because it reads `viewModel.adVariant` and touches
        // the bound views.
        loadAd()
    }

    private fun loadAd() {
        // Reset before each load so a previous round's ad or reward cannot be reused.
        showAd = false
        successRewarded = false
        mRewardedAd = null
        val adVariant = viewModel.adVariant
        // Variants other than ADMOB and POLLFISH load nothing, so `showAd` stays false until
        // `updateBtn` sets it.
        if (adVariant == RewardedAdExperiment.ADMOB.value) {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                this,
                getString(viewModel.idRewardedAd),
                adRequest,
                object : RewardedAdLoadCallback() {
                    // Unless free tokens are left, the button stays hidden behind the loader;
                    // nothing in this callback tries the load again.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mRewardedAd = null
                        if ((viewModel.userLiveData.value?.trainingTokensLeft ?: 0) > 0) return
                        binding.btnTrainerMode.visibility = View.GONE
                        binding.pbAdLoader.visibility = View.VISIBLE
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        // The ad is stored before `setAdCallback`, since that method attaches the
                        // callback through `mRewardedAd` and would do nothing while it is still
                        // null.
                        viewModel.registerAdLoaded()
                        mRewardedAd = rewardedAd
                        binding.pbAdLoader.visibility = View.GONE
                        binding.btnTrainerMode.visibility = View.VISIBLE
                        setAdCallback()
                        showAd = true
                    }
                }
            )
        } else if (adVariant == RewardedAdExperiment.POLLFISH.value) {
            // The button shows once a survey is received, so a tap goes on to launchAd.
            PollfishManager.builder(
                this,
                onSurveyLoaded = {
                    binding.btnTrainerMode.visibility = View.VISIBLE
                    binding.pbAdLoader.visibility = View.GONE
                    showAd = true
                },
                onSurveyComplete = {
                    binding.layoutProgress.visibility = View.GONE
                    successRewarded = true
                    verifyRewarded()
                },
                onClose = {
                    binding.layoutProgress.visibility = View.GONE
                },
                onUserNotEligible = {
                    binding.layoutProgress.visibility = View.GONE
                },
                onSurveyNotAvailable = {
                    binding.layoutProgress.visibility = View.GONE
                },
                onUserRejected = {
                    binding.layoutProgress.visibility = View.GONE
                }
            )
        }
    }

    private fun setAdCallback() {
        // Failing to show and dismissing both end in `verifyRewarded`. The game starts only if the
        // earned-reward listener has already set `successRewarded`; otherwise a new ad is loaded.
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                verifyRewarded()
            }

            override fun onAdDismissedFullScreenContent() {
                verifyRewarded()
            }
        }
    }

    // Starts the game when the ad was rewarded, otherwise loads a new ad
    private fun verifyRewarded() {
        if (successRewarded) {
            viewModel.startTrainerGameRequestByUsingAds()
        } else {
            binding.layoutProgress.visibility = View.GONE
            loadAd()
        }
    }

    private fun initViewModel() {
        viewModel = TrainerViewModel(this)

        // The observer properties are initialised during construction, before `onCreate` runs, so
        // they are non-null here even though they are declared further down.
        viewModel.userLiveData.observe(this, observerUserData)
        viewModel.message.observe(this, observerMessage)
        viewModel.messageViewModel.observe(this, observerMessageViewModel)
        viewModel.spinnerVisibility.observe(this, observerSpinnerView)
        viewModel.loadingVisible.observe(this, observerLoadingVisible)
        viewModel.startAdLiveData.observe(this, observerStartAd)
        viewModel.startGame.observe(this, observerStartGame)
    }

    private fun init() {
        // The balance widget reports which balance or store action was chosen, and
        // `navigateToProperView` opens the matching screen.
        binding.balanceWidget.setListener(::navigateToProperView)

        binding.tvTrainerDetail.setOnClickListener {
            startActivity(Intent(this, BritoHelpActivity::class.java))
        }

        binding.imvBack.setOnClickListener { onBackPressed() }

        binding.btnTrainerMode.setBackgroundDarkTintList(
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.Green))
        )
        binding.btnTrainerMode.setOnClickListener {
            // Without a ready ad or survey the tap only shows the loader next to the still-visible
            // button; nothing is retried.
            if (showAd) {
                viewModel.onClickStart()
                binding.pbAdLoader.visibility = View.GONE
            } else {
                binding.pbAdLoader.visibility = View.VISIBLE
                binding.btnTrainerMode.visibility = View.VISIBLE
            }
        }
    }

    /**
     * HELP, COIN and TICKET push their screens on top of this one. Any other value does nothing.
     */
    private fun navigateToProperView(type: TypeCoinSelection) {
        when (type) {
            TypeCoinSelection.ADD_BRITO_HELP -> startActivity(
                Intent(
                    this,
                    BritoHelpActivity::class.java
                )
            )
            TypeCoinSelection.ADD_BRITO_COIN -> startActivity(
                Intent(
                    this,
                    BritoCoinActivity::class.java
                )
            )
            TypeCoinSelection.ADD_VIP_TICKET -> startActivity(
                Intent(
                    this,
                    BritoTicketActivity::class.java
                )
            )
            TypeCoinSelection.OPEN_STORE -> {
                val intent = Intent(this, HomeActivity::class.java).apply {
                    putExtra("STORE", true)
                    // `CLEAR_TASK` with `NEW_TASK` removes this activity and the rest of the task,
                    // so Back from the store does not return here.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing the user on every resume, such as after a game, re-triggers `updateBtn`
        // through `userLiveData`, so the attempts label and button mode stay current.
        viewModel.updateUserInfo()
        updateImageBg()
    }

    private val observerUserData = Observer<User> { user ->
        updateBtn(user)
    }

    private val observerMessage = Observer<String> { message ->
        this.showMyDialog(message)
    }

    private val observerStartGame = Observer<String> {
        // An ad starts loading before the game opens, so one can be ready when the player comes
        // back.
        loadAd()
        startActivity(Intent(this, GameTrainerActivity::class.java))
    }

    private val observerMessageViewModel = Observer<Int> { message ->
        this.showMyDialog(message)
    }

    /**
     * `spinnerVisibility` and `loadingVisible` both drive the same `layoutProgress` overlay, so
     * whichever emits last decides its state.
     */
    private val observerSpinnerView = Observer<Boolean> { visible ->
        if (visible) {
            binding.layoutProgress.visibility = View.VISIBLE
        } else {
            binding.layoutProgress.visibility = View.GONE
        }
    }

    private val observerLoadingVisible = Observer<Boolean> { visible ->
        if (visible) {
            binding.layoutProgress.visibility = View.VISIBLE
        } else {
            binding.layoutProgress.visibility = View.GONE
        }
    }

    private val observerStartAd = Observer<Boolean> {
        if (it) launchAd()
    }

    private fun updateBtn(user: User) {
        // Set to true up front so that with free attempts a tap goes straight to `onClickStart`;
        // the ad branch below overrides it.
        showAd = true
        binding.tvAttemps.text =
            getString(R.string.attemps, PreferencesUtils.userInfo.trainingTokensLeft.toString())

        // Free attempts are checked before ad attempts. For example, 0 free, 2 ad attempts and no
        // ad or survey ready gives `showAd` false, a hidden button, a visible loader and the
        // watch-video label. With 0 of both, the plain start label is shown.
        if (user.trainingTokensLeft > 0) {
            binding.btnTrainerMode.visibility = View.VISIBLE
            binding.pbAdLoader.visibility = View.GONE
            changeBtnStatus(false)
        } else if (user.trainingAdTokensLeft > 0) {
            // Hidden until onAdLoaded shows the button again; an ad already loaded keeps it shown.
            showAd = mRewardedAd != null || PollfishManager.isSurveyAvailable()
            binding.btnTrainerMode.visibility = if (showAd) View.VISIBLE else View.GONE
            binding.pbAdLoader.visibility = if (showAd) View.GONE else View.VISIBLE
            changeBtnStatus(true)
        } else {
            changeBtnStatus(false)
        }
    }

    private fun changeBtnStatus(activeAd: Boolean) {
        // The roulette icon and watch-video text mark the ad-gated mode. Passing `0` selects no
        // icon for the normal start label.
        binding.btnTrainerMode.setDrawableIcon(if (activeAd) R.drawable.ic_play_roulette else 0)
        binding.btnTrainerMode.setText(if (activeAd) R.string.watch_video_to_ear_attempt else R.string.begin_trainer)
    }

    private fun updateImageBg() {
        // An empty `adBg` means the default background, which always gets white text.
        if (viewModel.adBg.isEmpty()) {
            Utils.loadBackgroundImage(binding.imvBackground)
            changeUIColors(false)
        } else {
            Utils.changeBackground(this, viewModel.adBg, binding.imvBackground)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This branch only switches to dark text for a light background. A dark custom
                    // background keeps the colours already set.
                    if (Utils.isBgColorLight(binding.imvBackground.background.toBitmap())) {
                        changeUIColors(true)
                    }
                }
        }
    }

    private fun changeUIColors(clear: Boolean) {
        // `clear` means a light background, so `colorPrimaryDark` is used for contrast; otherwise
        // the text is white.
        val color = if (!clear) R.color.White else R.color.colorPrimaryDark
        binding.run {
            imvTrainerTitle.setTextColor(ContextCompat.getColor(this@TrainerActivity, color))
            tvAttemps.setTextColor(ContextCompat.getColor(this@TrainerActivity, color))
            tvTrainerDetail.setTextColor(ContextCompat.getColor(this@TrainerActivity, color))
        }
    }

    private fun launchAd() {
        val adVariant = viewModel.adVariant
        if (adVariant == RewardedAdExperiment.ADMOB.value) {
            mRewardedAd?.show(this, OnUserEarnedRewardListener {
                // Handle the reward.
                successRewarded = true
                viewModel.registerAdComplete()
            })
            // Recorded right after the show request, even when `mRewardedAd` was null and nothing
            // appeared.
            viewModel.registerShowAd()
        } else if (adVariant == RewardedAdExperiment.POLLFISH.value) {
            // Survey results come back through the callbacks passed to `PollfishManager.builder`
            // in `loadAd`.
            PollfishManager.showSurvey()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so a callback arriving after destruction finds the button gated.
        showAd = false
    }
}
