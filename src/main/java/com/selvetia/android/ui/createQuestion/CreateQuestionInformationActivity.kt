/*
 * Lets the user start creating a question, either with an attempt they already have or by earning
 * one through a rewarded ad, which is an AdMob video or a Pollfish survey depending on the
 * experiment variant. The view model drives the screen through LiveData. User data sets the
 * attempt text and the button mode, a true start-ad value launches the ad, and a topic emission
 * opens CreateQuestionUserActivity. Ad state lives in three fields shared by the callbacks. loadAd
 * resets them, the load callbacks set showAd, and the reward paths set successRewarded.
 * verifyRewarded then consumes the reward flag, either asking the view model to start the request
 * or loading a fresh ad.
 */
package com.selvetia.android.ui.createQuestion

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.data.models.User
import com.selvetia.android.databinding.ActivityInstructionsQuestionBinding
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.createQuestion.createQuestionUser.CreateQuestionUserActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.SingletonGameListener
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.showMyDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

class CreateQuestionInformationActivity : AppCompatActivity() {
  private lateinit var binding: ActivityInstructionsQuestionBinding
  private lateinit var viewModel: CreateQuestionInformationViewModel
  /**
   * Becomes true once an ad or survey has loaded; updateBtn reads it to choose between showing the
   * button and the loader.
   */
  private var showAd: Boolean = false
  private var mRewardedAd: RewardedAd? = null
  /**
   * Set by the AdMob reward listener or by survey completion; verifyRewarded reads and clears it.
   */
  private var successRewarded = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityInstructionsQuestionBinding.inflate(layoutInflater)
    setContentView(binding.root)
    viewModel = CreateQuestionInformationViewModel(this)
    // Observers are registered before loadAd, so the load callbacks and later emissions update
    // views that are already being watched.
    observers()
    initViews()
    loadAd()
  }

  private fun observers() {
    // Only a true value launches an ad; false is ignored.
    viewModel.startAdLiveData.observe(this, observerStartAd)
    viewModel.userLiveData.observe(this, observerUserData)
    viewModel.topic.observe(this, observerTopicModel)
    viewModel.message.observe(this, observerMessage)
    viewModel.spinnerVisibility.observe(this, observerSpinnerView)
    viewModel.loadingVisible.observe(this, observerLoadingVisible)
  }

  private fun initViews() = binding.apply {
    btnGoToCreateQuestionUser.setBackgroundDarkTintList(
        ColorStateList.valueOf(
            ContextCompat.getColor(this@CreateQuestionInformationActivity, R.color.Green)
        )
    )

    // Balance widget selections are routed to navigateToProperView.
    balanceWidget.setListener(::navigateToProperView)
    imvBack.setOnClickListener { finish() }

    btnGoToCreateQuestionUser.setOnClickListener { viewModel.onClickStart() }
  }

  private fun navigateToProperView(type: TypeCoinSelection) = when (type) {
    TypeCoinSelection.ADD_BRITO_HELP -> {
      startActivity(Intent(this, BritoHelpActivity::class.java))
    }
    TypeCoinSelection.ADD_BRITO_COIN -> {
      startActivity(Intent(this, BritoCoinActivity::class.java))
    }
    TypeCoinSelection.ADD_VIP_TICKET -> {
      startActivity(Intent(this, BritoTicketActivity::class.java))
    }
    // Clears the task and restarts HomeActivity with the STORE extra, so this screen and its back
    // stack are removed; other selection types do nothing.
    TypeCoinSelection.OPEN_STORE -> {
      val intent = Intent(this, HomeActivity::class.java)
        .putExtra("STORE", true)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      startActivity(intent)
    }

    else -> {

    }
  }

  /**
   * Both this observer and observerLoadingVisible drive the same progress layout, so whichever
   * emits last decides its visibility.
   */
  private val observerSpinnerView = Observer<Boolean> {
    binding.layoutProgress.isVisible = it
  }

  private val observerLoadingVisible = Observer<Boolean> {
    binding.layoutProgress.isVisible = it
  }

  private val observerTopicModel = Observer<TopicModel> {
    // A topic emission means the request succeeded; loadAd resets the reward flags and fetches a
    // new ad before the next screen opens.
    loadAd()
    startActivity(
        Intent(this@CreateQuestionInformationActivity, CreateQuestionUserActivity::class.java)
    )
  }

  private val observerMessage = Observer<String> {
    this@CreateQuestionInformationActivity.showMyDialog(it)
  }

  /**
   * Every user update refreshes the attempt count and switches the button between the normal mode
   * and the ad mode.
   */
  private val observerUserData = Observer<User> { user ->
    binding.tvAttemps.text = getString(R.string.tv_create_question_attemps, user.questionsToUpload.toString())
    updateBtn(user)
  }

  private val observerStartAd = Observer<Boolean> { start ->
    if (start) launchAd()
  }

  private fun loadAd() {
    // Flags are cleared first so a previously earned reward or a loaded ad is never reused; for a
    // variant matching neither branch, they stay cleared.
    successRewarded = false
    showAd = false
    mRewardedAd = null

    when (viewModel.getAdVariant()) {
      RewardedAdExperiment.ADMOB.value -> {

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this, getString(viewModel.idRewardedAd), adRequest, object : RewardedAdLoadCallback() {
          // On failure showAd stays false, so in ad mode updateBtn keeps the loader in place of
          // the button.
          override fun onAdFailedToLoad(adError: LoadAdError) {
            mRewardedAd = null
          }

          override fun onAdLoaded(rewardedAd: RewardedAd) {
            mRewardedAd = rewardedAd
            viewModel.registerAdLoaded()
            // The full-screen callback is attached as soon as the ad loads, so dismissal or a show
            // failure always reaches verifyRewarded.
            setAdCallback()
            binding.btnGoToCreateQuestionUser.visibility = View.VISIBLE
            binding.pbAdLoader.visibility = View.GONE
            showAd = true
          }
        })
      }

      RewardedAdExperiment.POLLFISH.value -> {
        // Only onSurveyComplete grants the reward; the other callbacks just hide the progress
        // overlay, and a rejected user changes nothing.
        PollfishManager.builder(
            this,
            onSurveyLoaded = {
              binding.btnGoToCreateQuestionUser.visibility = View.VISIBLE
              binding.pbAdLoader.visibility = View.GONE
              showAd = true
            },
            onOpen = {
              binding.layoutProgress.visibility = View.GONE
            },
            onSurveyComplete = {
              binding.layoutProgress.visibility = View.GONE
              successRewarded = true
              verifyRewarded()
            },
            onUserNotEligible = {
              binding.layoutProgress.visibility = View.GONE
            },
            onClose = {
              binding.layoutProgress.visibility = View.GONE
            },
            onSurveyNotAvailable = {
              binding.layoutProgress.visibility = View.GONE
            },
            onUserRejected = {})
      }
    }
  }

  /**
   * Both failure to show and dismissal go through verifyRewarded, so the outcome depends only on
   * whether the reward listener fired first.
   */
  private fun setAdCallback() {
    mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        verifyRewarded()
      }

      override fun onAdShowedFullScreenContent() {
      }

      override fun onAdDismissedFullScreenContent() {
        verifyRewarded()
      }
    }
  }

  /**
   * Example: the user finishes the video, so onUserEarnedReward sets the flag, and dismissal then
   * starts the request and clears the flag. If the video is closed early, the flag is still false,
   * so the overlay is hidden and a new ad loads.
   */
  private fun verifyRewarded() {
    if (successRewarded) {
      successRewarded = false
      viewModel.startCreateQuestionRequestByUsingAds()
    } else {
      binding.layoutProgress.visibility = View.GONE
      loadAd()
    }
  }

  override fun onResume() {
    super.onResume()
    updateImageBg()
    // User info is refreshed on each resume, so attempt counts reflect changes made while the
    // screen was away.
    viewModel.updateUserInfo()

    // Enabled here and disabled in onPause, so the game listener is active only while this screen
    // is in the foreground.
    SingletonGameListener.GameListener.enableGame()
  }

  override fun onPause() {
    SingletonGameListener.GameListener.disableGame()
    super.onPause()
  }

  @SuppressLint("CheckResult")
  private fun updateImageBg() = if (viewModel.getBgScreen().isEmpty()) {
    Utils.loadBackgroundImage(binding.imvBackground)
    changeUIColors(false)
  } else {
    Utils.changeBackground(this, viewModel.getBgScreen(), binding.imvBackground)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action {
          if (Utils.isBgColorLight(binding.imvBackground.background.toBitmap()))
            changeUIColors(true)
        })
  }

  private fun changeUIColors(clear: Boolean) {
    // clear is true for light backgrounds, which get the dark text color.
    @ColorRes val color = if (!clear) R.color.White else R.color.colorPrimaryDark
    binding.imvTrainerTitle.setTextColor(ContextCompat.getColor(this, color))
    binding.tvAttemps.setTextColor(ContextCompat.getColor(this, color))
    binding.tvTrainerDetail.setTextColor(ContextCompat.getColor(this, color))
  }

  /**
   * Example: questionsToUpload 0, ad tokens 2 and showAd false hide the button and show the
   * loader. With no attempts and no tokens, only the label changes and the button keeps its
   * previous visibility.
   */
  private fun updateBtn(userModel: User) {
    binding.pbAdLoader.visibility = View.GONE
    if (userModel.questionsToUpload > 0) {
      binding.btnGoToCreateQuestionUser.visibility = View.VISIBLE
      changeBtnStatus(false)
    } else if (userModel.questionsToUploadAdTokensLeft > 0) {
      // An ad that is already loaded keeps the button shown.
      binding.btnGoToCreateQuestionUser.visibility = if (showAd) View.VISIBLE else View.GONE
      binding.pbAdLoader.visibility = if (showAd) View.GONE else View.VISIBLE
      changeBtnStatus(true)
    } else {
      changeBtnStatus(false)
    }
  }

  private fun changeBtnStatus(activeAd: Boolean) = binding.apply {
    // 0 passes no icon resource, so the normal mode has no icon.
    btnGoToCreateQuestionUser.setDrawableIcon(if (activeAd) R.drawable.ic_play_roulette else 0)
    btnGoToCreateQuestionUser.setText (when{
        activeAd-> R.string.watch_video_to_ear_attempt
        else-> R.string.begin_trainer
    })


  }

  private fun launchAd() {

    when (viewModel.getAdVariant()) {

      // The reward listener marks success before dismissal, which lets verifyRewarded start the
      // request afterwards.
      RewardedAdExperiment.ADMOB.value -> {
        val adCallback = object : OnUserEarnedRewardListener {
          override fun onUserEarnedReward(rewardItem: RewardItem) {
            successRewarded = true
            viewModel.registerAdComplete()
          }
        }

        val ad = mRewardedAd
        if (ad != null) {
          ad.show(this, adCallback)
          viewModel.registerShowAd()
        } else {
          binding.layoutProgress.visibility = View.GONE
        }
      }

      RewardedAdExperiment.POLLFISH.value -> {
        // If no survey is available, the overlay is hidden and no reward path runs.
        if (PollfishManager.isSurveyAvailable()) {
          PollfishManager.showSurvey()
        } else {
          binding.layoutProgress.visibility = View.GONE
        }
      }
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    showAd = false;
  }
}
