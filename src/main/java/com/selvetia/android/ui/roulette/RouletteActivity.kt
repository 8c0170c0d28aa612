/*
 * Runs a prize wheel. On create it wires LiveData observers, prepares a rewarded ad or survey
 * according to the view model's ad variant, refreshes the user and requests the wheel items.
 * Tapping the wheel spins it until the view model returns the prize, and the reward observer then
 * stops the wheel on that prize and shows the result. Try-again shows the ad or survey, and an
 * earned reward leads to a new roulette request. The flags loadFailed, successRewarded and
 * isNextPoolAvailable, together with mRewardedAd, are shared by the ad callbacks and observers to
 * decide which progress views and buttons are visible.
 */
package com.selvetia.android.ui.roulette

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.User
import com.selvetia.android.databinding.ActivityRouletteBinding
import com.selvetia.android.ui._view.roulette.WheelElement
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.SingletonGameListener
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.showMyDialog

class RouletteActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRouletteBinding
    /**
     * Set when an ad fails to load or the user is not eligible for a survey; nothing here sets it
     * back to false, so it stays true for this activity instance.
     */
    private var loadFailed = false
    /**
     * A new view model is built with each activity instance.
     */
    private val viewModel: RouletteViewModel = RouletteViewModel()

    /**
     * Null until onAdLoaded stores an ad, and cleared by loadAd before each new load; the safe
     * call in showInterstitialRewardedAd skips showing while it is null.
     */
    private var mRewardedAd: RewardedAd? = null

    /**
     * Set by the AdMob reward listener or survey completion, and read and cleared in
     * verifyRewarded.
     */
    private var successRewarded = false
    /**
     * Copied from the latest reward data; it decides whether the ad-loading spinner appears.
     */
    private var isNextPoolAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRouletteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are attached before the ad load and the user and roulette requests below.
        observers()
        initViews()
        loadAd()
        viewModel.updateUser()
        viewModel.requestRoulette(intent)
    }

    /**
     * The prize index is used directly on the wheel items. A null quantity shows nothing. A
     * positive quantity shows the win text, and zero or less shows the no-win text.
     */
    private fun showRouletteMessage(positionWheel: Int) {
        val itemRoulette = binding.roulette.items[positionWheel]
        val coins = itemRoulette.item.quantity
        coins?.let {
            binding.clWinnerRoulette.visibility = View.VISIBLE
            if (coins.toFloat() > 0) {
                binding.tvWinnerMessage.text =
                    getString(R.string.you_won_brito_coins_count, coins)
            } else binding.tvWinnerMessage.text =
                getString(R.string.no_win_roulette)
        }
    }

    private fun initRoulette(data: List<WheelElement>) {
        with(binding.roulette) {
            addItems(data)
            updateLayoutDensityOnce()
            enableCenterButton()
            setOnClickListener {
                // The isAnimating check ignores taps during a spin, so one spin issues a single
                // reward request.
                if (!isAnimating()) {
                    playIndefinite()
                    viewModel.getRewardData()
                }
            }
        }
    }

    private val observerUserData = Observer<User> {
        // The create-question button is visible only while the user has questions left to upload.
        binding.btnCreateQuestion.isVisible = it.questionsToUpload > 0
    }

    private fun initViews() = binding.apply {
        btnCreateQuestion.setTextSize(R.dimen.font_small)
        btnBackToHome.setTextSize(R.dimen.font_small)

        btnBackToHome.setOnClickListener {
            onBackPressed()
        }
        btnGetBack.setOnClickListener {
            onBackPressed()
        }
        btnTryAgain.setOnClickListener {
            // The button is hidden after showing, so it cannot be pressed again until onAdLoaded
            // or onPollfishOpened shows it.
            showInterstitialRewardedAd()
            btnTryAgain.visibility = View.GONE
        }
        btnCreateQuestion.setOnClickListener {
            goToCreateQuestion()
        }
    }

    private fun observers() = viewModel.apply {

        userLiveData.observe(this@RouletteActivity, observerUserData)

        errorGetRewardData.observe(this@RouletteActivity) {
            // Retry requests the reward data again, and cancel leaves through onBackPressed.
            this@RouletteActivity.showMyDialog(
                it,
                getString(R.string.retry),
                ::onRetryReward,
                ::onCancelDialog
            )
        }

        rewardLiveData.observe(this@RouletteActivity) {
            isNextPoolAvailable = it.isNextPoolAvailable
            // The spinner appears only when another pool is available, no ad is loaded yet and
            // loading has not failed.
            binding.progressLoadingAd.visibility =
                if (!loadFailed && isNextPoolAvailable && mRewardedAd == null) View.VISIBLE else View.GONE
            val posVicWheel = it.prizeIndex
            // the wheel counts its positions in the opposite direction of the prize index
            val posWheel = binding.roulette.items.size - posVicWheel
            binding.roulette.stopRoulette(posWheel) {
                showRouletteMessage(posVicWheel)
            }
        }

        errorRequestRouletteData.observe(this@RouletteActivity) {
            this@RouletteActivity.showMyDialog(
                it,
                getString(R.string.retry),
                ::onRetryGetData,
                ::onCancelDialog
            )
        }

        rouletteList.observe(this@RouletteActivity) {
            initRoulette(it)
        }

        liveDataProgressLoading.observe(this@RouletteActivity) {
            binding.layoutProgress.visibility = if (it) View.VISIBLE else View.GONE
        }

        contextTypeLiveData.observe(this@RouletteActivity) {
            // Any other context value changes neither button group.
            when (it) {
                "training-mode", "main-mode" -> {//user game
                    binding.contentBtnGame.visibility = View.VISIBLE
                }

                "user-generated-question" -> {//user generated question
                    binding.contentBtnCreateQuestion.visibility =
                        View.VISIBLE
                }
            }
        }

        rouletteVisible.observe(this@RouletteActivity) {
            binding.roulette.isVisible = it
            // Showing the wheel hides the result panel, while hiding the wheel leaves the panel as
            // it is.
            if (it) {
                binding.clWinnerRoulette.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // A missing extra becomes an empty string and falls to the else branch, which opens Home.
        when (intent.getStringExtra("context_type").orEmpty()) {
            "training-mode", "main-mode" -> {
                finish()//user game
            }

            "user-generated-question" -> {
                finish()//user generated question
            }

            else -> goToHome()
        }
    }

    private fun goToHome() =
        Intent(this, HomeActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK clears the current task, so Home becomes its only
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }

    private fun goToCreateQuestion() =
        Intent(this, CreateQuestionUserActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
        }

    override fun onResume() {
        super.onResume()
        // The game listener is enabled only between onResume and onPause.
        SingletonGameListener.GameListener.enableGame()
    }

    override fun onPause() {
        SingletonGameListener.GameListener.disableGame()
        super.onPause()
    }

    private fun showInterstitialRewardedAd() {
        val adVariant = viewModel.adVariant
        // With AdMob, the reward listener marks success and registers completion, and
        // registerShowAd runs right after the show request. With Pollfish, a survey is shown. Any
        // other variant does nothing.
        if (adVariant == RewardedAdExperiment.ADMOB.value) {
            val anyAdContentView = OnUserEarnedRewardListener {
                successRewarded = true
                viewModel.registerAdComplete()
            }
            mRewardedAd?.show(this@RouletteActivity, anyAdContentView)
            viewModel.registerShowAd()
        } else if (adVariant == RewardedAdExperiment.POLLFISH.value) {
            PollfishManager.showSurvey()
        }
    }

    private fun loadAd() {
        // State is reset before every load, and the result arrives later through the load
        // callback.
        mRewardedAd = null
        successRewarded = false
        val adVariant = viewModel.adVariant
        if (adVariant == RewardedAdExperiment.ADMOB.value) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            RewardedAd.load(this@RouletteActivity,
                getString(viewModel.getRewardedAdId(intent)),
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mRewardedAd = rewardedAd
                        viewModel.registerAdLoaded()
                        setAdCallback()
                        // Try-again becomes available only once an ad is actually loaded.
                        binding.btnTryAgain.visibility = View.VISIBLE
                        binding.progressLoadingAd.visibility = View.GONE
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Loading stops here. loadFailed keeps the reward observer from showing
                        // the spinner again.
                        mRewardedAd = null
                        loadFailed = true
                        binding.layoutProgress.visibility = View.GONE
                        binding.progressLoadingAd.visibility = View.GONE
                        binding.btnTryAgain.visibility = View.GONE
                    }
                })
        } else if (adVariant == RewardedAdExperiment.POLLFISH.value) {
            // The handlers are passed by reference, and their order sets which handler
            // PollfishManager calls for each survey event.
            PollfishManager.builder(this@RouletteActivity,
                ::onPollfishOpened,
                ::onPollfishCompleted,
                ::onPollfishUserNotEligible,
                ::onPollfishDisabled,
                ::onPollfishScreenSwipeGestureEnabled,
                ::onPollfishClosed
            )
        }
    }

    private fun setAdCallback() {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {}
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
            // A shown rewarded ad cannot be shown again, so a fresh one is loaded after the reward
            // has been checked.
            override fun onAdDismissedFullScreenContent() {
                verifyRewarded()
                loadAd()
            }
        }
    }

    private fun verifyRewarded() {
        // An earned reward clears the flag and requests a new roulette. Otherwise the result panel
        // stays, try-again is hidden and the ad spinner is shown.
        if (successRewarded) {
            successRewarded = false
            viewModel.requestRoulette(intent)
        } else {
            binding.clWinnerRoulette.visibility = View.VISIBLE
            binding.layoutProgress.visibility = View.GONE
            binding.btnTryAgain.visibility = View.GONE
            binding.progressLoadingAd.visibility = View.VISIBLE
        }
    }

    private fun onPollfishScreenSwipeGestureEnabled() {
        // Both progress indicators are hidden, and try-again is left as it is.
        binding.layoutProgress.visibility = View.GONE
        binding.progressLoadingAd.visibility = View.GONE
    }

    private fun onPollfishDisabled() {
        binding.layoutProgress.visibility = View.GONE
        binding.progressLoadingAd.visibility = View.GONE
        binding.btnTryAgain.visibility = View.GONE
    }

    private fun onPollfishUserNotEligible() {
        binding.layoutProgress.visibility = View.GONE
        // This marks the load as failed, like an AdMob load error, so the reward observer keeps
        // the spinner hidden.
        loadFailed = true
        binding.progressLoadingAd.visibility = View.GONE
        binding.btnTryAgain.visibility = View.GONE
    }

    private fun onPollfishClosed() {
        // Closing the survey without completing it removes try-again and the spinner but sets no
        // reward.
        binding.progressLoadingAd.visibility = View.GONE
        binding.btnTryAgain.visibility = View.GONE
    }

    private fun onPollfishCompleted() {
        binding.layoutProgress.visibility = View.GONE
        // Survey completion marks the reward and then takes the same path as a dismissed AdMob ad.
        successRewarded = true
        verifyRewarded()
    }

    /**
     * Passed as the survey-loaded callback: a received survey hides the result panel and shows
     * try-again.
     */
    private fun onPollfishOpened() {
        binding.btnTryAgain.visibility = View.VISIBLE
        binding.progressLoadingAd.visibility = View.GONE
        binding.clWinnerRoulette.visibility = View.GONE
    }

    private fun onRetryGetData() {
        // This repeats the initial roulette request with the same intent.
        viewModel.requestRoulette(intent)
    }

    private fun onRetryReward() {
        viewModel.getRewardData()
    }

    private fun onCancelDialog() {
        // Cancelling either error dialog leaves the screen in the same way as the back button.
        onBackPressed()
    }
}
