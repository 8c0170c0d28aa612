/*
 * Lets a user write a question with three answers, mark the correct one and submit it through
 * CreateQuestionUserViewModel, then takes them through an ad, a reward panel and a roulette spin.
 * The topic observer keeps the topic's ad and prepares it. A full-screen type is loaded as an
 * AdMob interstitial or a Pollfish survey. Other types become an in-layout image or video ad held
 * in addModel. Dismissing the confirmation dialog shows the ad, and the interstitial callbacks,
 * the survey close, the image close button and the video countdown all lead to redirectFinishAd.
 * That method uses alreadyAdShowed to choose between the reward panel (first pass, reloading the
 * ad) and RouletteActivity (second pass), while currentAdTime lets a paused video countdown
 * resume.
 */
package com.selvetia.android.ui.createQuestion.createQuestionUser

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selvetia.android.R
import com.selvetia.android.data.constants.GameConstants
import com.selvetia.android.data.enums.AdTypeEnum
import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.experiment.RewardedAdExperiment
import com.selvetia.android.data.models.AddModel
import com.selvetia.android.data.models.CreateQuestionUserRequestModel
import com.selvetia.android.data.models.Fullscreen
import com.selvetia.android.data.models.TopicModel
import com.selvetia.android.data.models.User
import com.selvetia.android.databinding.ActivityCreateQuestionUserBinding
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.roulette.RouletteActivity
import com.selvetia.android.utils.SingletonGameListener
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.VideoPlayer
import com.selvetia.android.utils.ads.PollfishManager
import com.selvetia.android.utils.extensions.loadImageUrl
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder
import com.selvetia.android.utils.extensions.openUrlWeb
import com.selvetia.android.utils.extensions.setIndeterminateTintCompat
import com.selvetia.android.utils.extensions.showMyDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Ad state lives in fields shared by the observers, the ad callbacks and the countdown, so the
 * order in which they run decides which screen comes next.
 */
class CreateQuestionUserActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateQuestionUserBinding
    /**
     * Built directly rather than through a ViewModel provider, so each activity instance gets its
     * own view model.
     */
    private val viewModel = CreateQuestionUserViewModel()
    /**
     * Set in onCreate before the observers are attached, because initAd, reached from the topic
     * observer, prepares its player.
     */
    private lateinit var videoPlayer: VideoPlayer
    /**
     * Non-null only between a successful load in initAdInterstitialAd and the next call to it;
     * while non-null it is shown in place of the in-layout ad.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * The running video countdown; disposed on pause, on destroy and before a new countdown
     * starts, so only one can finish the ad.
     */
    private var adTimerDisposable: Disposable? = null
    /**
     * Set by performAdType for non-full-screen ads only; when non-null the in-layout ad is used
     * and showReward shows the spin button at once.
     */
    private var addModel: AddModel? = null
    /**
     * Seconds already counted for the current video ad; startTimerForAd subtracts them, so a 15 s
     * ad paused after 6 ticks resumes with a 9 s countdown.
     */
    private var currentAdTime = 0L
    private var isActivityInForeground = false
    /**
     * Registered as a field so it exists before the activity starts; whatever the roulette
     * returns, the spin button is hidden until the user starts another question.
     */
    private val resultLaunchRoulette =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            binding.layoutGameFinishMain.playAgain.isVisible = false
        }
    /**
     * False means the next finished ad opens the reward panel; true means it opens
     * RouletteActivity. buttonGoHome sets it back to false.
     */
    private var alreadyAdShowed = false
    /**
     * The topic's ad, kept so redirectFinishAd can load it again after the first ad is used.
     */
    private var adType: Fullscreen? = null
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateQuestionUserBinding.inflate(layoutInflater)

        videoPlayer = VideoPlayer(
            context = this,
        )
        setContentView(binding.root)
        // Animations and the player exist before initViewModel attaches the observers that can end
        // up using them.
        initAnimations()
        initViewModel()
        initViews()
    }

    private fun initViews() {
        with(binding) {
            progressBar.setIndeterminateTintCompat(R.color.colorPrimary)
            btnCreateQuestion.setBackgroundDarkTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@CreateQuestionUserActivity,
                        R.color.Green
                    )
                )
            )

            imvBack.setOnClickListener {
                closeScreenDialog(
                    this@CreateQuestionUserActivity,
                    getString(R.string.close_create_question_screen)
                )
            }
            btnCreateQuestion.setOnClickListener {
                sendQuestion()
            }

            // Marking a correct answer needs all three answers filled; the choice is kept as "0",
            // "1" or "2", and that string picks the edit field to highlight.
            tvFirstAnswer.setOnClickListener {
                if (validFields()) {
                    viewModel.correctAnswer = "0"
                    cleanAndPaintCorrectAnswer(it)
                }
            }
            tvSecondAnswer.setOnClickListener {
                if (validFields()) {
                    viewModel.correctAnswer = "1"
                    cleanAndPaintCorrectAnswer(it)
                }
            }
            tvThirdAnswer.setOnClickListener {
                if (validFields()) {
                    viewModel.correctAnswer = "2"
                    cleanAndPaintCorrectAnswer(it)
                }
            }
            // Any edit to an answer drops the marked correct answer, since the text may no longer
            // be what was picked; clearing the fields in cleanScreenText fires this too.
            etFirstAnswer.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    unSelectEdits()
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            etSecondAnswer.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    unSelectEdits()
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            etThirdAnswer.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    unSelectEdits()
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            // The user data requested here fills the reward panel through observerUserData.
            viewModel.logEvent("NAV_UPLOAD_QUESTION_SCREEN")
            viewModel.getUserData()
        }
    }

    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
    }

    /**
     * Checks only the three answers; the question field is not part of this test.
     */
    private fun validFields(): Boolean {
        return binding.etFirstAnswer.text.isNotEmpty() && binding.etSecondAnswer.text.isNotEmpty() && binding.etThirdAnswer.text.isNotEmpty()
    }

    /**
     * With the default true it also clears the stored answer and the button highlights.
     * cleanAndPaintCorrectAnswer passes false so it only restyles, and it passes null here, so the
     * two never call each other in a loop.
     */
    private fun unSelectEdits(needToCleanAnswer: Boolean = true) {
        val selectedBg = ContextCompat.getDrawable(this, R.drawable.background_gray_border_radius)
        val selectedTxFont = ResourcesCompat.getFont(this, R.font.sf_pro_display_regular)
        with(binding) {
            etFirstAnswer.background = selectedBg
            etFirstAnswer.typeface = selectedTxFont

            etSecondAnswer.background = selectedBg
            etSecondAnswer.typeface = selectedTxFont

            etThirdAnswer.background = selectedBg
            etThirdAnswer.typeface = selectedTxFont
        }
        if (needToCleanAnswer) {
            viewModel.correctAnswer = ""
            cleanAndPaintCorrectAnswer(null)
        }

    }

    /**
     * LiveData hands its latest value to an observer when it becomes active, so attaching
     * userLiveData, reward and rewardType after requestTopic loses nothing.
     */
    private fun initViewModel() {
        with(viewModel) {
            topic.observe(this@CreateQuestionUserActivity, observerTopicModel)
            prizeId.observe(this@CreateQuestionUserActivity, observerPrizeId)
            message.observe(this@CreateQuestionUserActivity, observerMessage)
            messageViewModel.observe(this@CreateQuestionUserActivity, observerMessageViewModel)
            requestTopic()
            userLiveData.observe(this@CreateQuestionUserActivity, observerUserData)
            reward.observe(this@CreateQuestionUserActivity,observeReward)
            rewardType.observe(this@CreateQuestionUserActivity,observeRewardType)
        }
    }

    /**
     * Each topic reply stores its ad and starts loading it before the theme and link text are
     * filled.
     */
    private val observerTopicModel = Observer<TopicModel> { topic ->
        with(binding) {
            adType = topic.ad
            performAdType(topic.ad)
            tvSpecificTheme.text = topic.topic
            tvLink.text = topic.topicUrl
            // The click is logged with the topic and URL even when the URL is empty and nothing
            // opens.
            tvLink.setOnClickListener {
                if (topic.topicUrl.isNotEmpty()) {
                    this@CreateQuestionUserActivity.openUrlWeb(topic.topicUrl)
                }
                val bundle = Bundle()
                bundle.putString("topic", topic.topic)
                bundle.putString("ad_url", topic.topicUrl)
                viewModel.logEvent("UPLOAD_QUESTION_AD_CLICK", bundle)
            }
        }
    }

    /**
     * A prize id means the question was saved. The id is kept for the roulette intent, the form is
     * cleared and re-enabled, and the dialog's dismissal starts the ad.
     */
    private val observerPrizeId = Observer<String> {
        viewModel.questionId = it
        cleanScreenText()
        disableOrEnableView(binding.btnCreateQuestion, true)
        showDialogToShowAdd(getString(R.string.question_created))
    }

    /**
     * An error message ends the request, so the button is enabled again for another try.
     */
    private val observerMessage = Observer<String> {
        this@CreateQuestionUserActivity.showMyDialog(it)
        disableOrEnableView(binding.btnCreateQuestion, true)
    }

    /**
     * Handled the same way as observerMessage, for the view model's own messages.
     */
    private val observerMessageViewModel = Observer<String> {
        this@CreateQuestionUserActivity.showMyDialog(it)
        disableOrEnableView(binding.btnCreateQuestion, true)
    }

    /**
     * The button back to a new question appears only while the user has questions left to upload;
     * at 0 it is hidden.
     */
    private val observerUserData = Observer<User> { user ->
        with(binding.layoutGameFinishMain) {
            imageViewUserPhoto.loadImageUrlRoundWithPlaceHolder(user.pictureUrl, R.drawable.circle)
            buttonGoHome.isVisible = user.questionsToUpload > 0

        }
    }
    private val observeReward = Observer<String> { score ->
        with(binding.layoutGameFinishMain){
            actvCoinsAmount.text = getString(R.string.britocoins_earned,score)
        }
    }
    /**
     * Only BRITO_COINS sets a result message; any other category leaves the text as it was.
     */
    private val observeRewardType = Observer<PrizeCategory> {
        with(binding.layoutGameFinishMain){
            when(it){
                PrizeCategory.BRITO_COINS ->{
                    textViewResultMessage.text = getString(R.string.you_won_brito_coins)
                }
                else -> {}
            }
        }
    }

    /**
     * Disposing the countdown here leaves currentAdTime at the seconds already counted, and
     * onResume restarts it from there if the video ad is still shown.
     */
    override fun onPause() {
        adTimerDisposable?.dispose()
        isActivityInForeground = false
        videoPlayer.simpleExoPlayer?.playWhenReady = false
        SingletonGameListener.GameListener.disableGame()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adTimerDisposable?.dispose()
        videoPlayer.simpleExoPlayer?.playWhenReady = false
    }

    /**
     * Runs on every resume. With no ad background, the default image and white titles are used.
     * Otherwise the image loads asynchronously, and the titles turn dark only when it is light; if
     * it is not light they keep their current color.
     */
    private fun updateImageBg() {
        if (viewModel.adBackground.isEmpty()) {
            Utils.loadBackgroundImage(binding.imvBackground)
            changeUIColors(false)
        } else {

            Utils.changeBackground(
                this@CreateQuestionUserActivity,
                viewModel.adBackground,
                binding.imvBackground
            ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (Utils.isBgColorLight(binding.imvBackground.background.toBitmap())) {
                    changeUIColors(true)
                }
            }
        }
    }

    /**
     * true gives colorPrimaryDark for light backgrounds, false gives white.
     */
    private fun changeUIColors(clear: Boolean) {
        val color = if (clear) R.color.colorPrimaryDark else R.color.White
        binding.imvTrainerTitle.setTextColor(ContextCompat.getColor(this, color))
        binding.tvSpecificTheme.setTextColor(ContextCompat.getColor(this, color))

    }

    /**
     * The button stays disabled with the overlay shown until one of the prizeId, message or
     * messageViewModel observers re-enables it.
     */
    private fun sendQuestion() {
        with(binding) {
            disableOrEnableView(binding.btnCreateQuestion, false)
            val question = etQuestion.text.toString()
            val answers = listOf(
                etFirstAnswer.text.toString(),
                etSecondAnswer.text.toString(),
                etThirdAnswer.text.toString(),
            )
            val topic = tvSpecificTheme.text.toString()
            // Sent as stored; after any answer edit it is the empty string until an answer is
            // marked again.
            val correctAnswer = viewModel.correctAnswer
            val requestModel =
                CreateQuestionUserRequestModel(question, answers, topic, correctAnswer)
            viewModel.createQuestion(requestModel)
        }
    }

    /**
     * All three answer buttons first go back to the default colors. Then, if a ButtonView is
     * given, it turns green and the edit field chosen by viewModel.correctAnswer turns yellow and
     * bold. A null or non-ButtonView argument only resets.
     */
    private fun cleanAndPaintCorrectAnswer(correctAnswer: View?) {
        with(binding) {
            val defaultBackground =
                ColorStateList.valueOf(ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.gray_eb))
            val defaultBackgroundDarkMode =
                ColorStateList.valueOf(ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.textDisabledColor))
            val correctAnswerBg =
                ColorStateList.valueOf(ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.Green))
            val correctAnswerBGDarkMode =
                ColorStateList.valueOf(ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.green_dark))
            val defaultTxColor =
                ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.textDisabledColor)
            val correctAnswerTxColor = ContextCompat.getColor(this@CreateQuestionUserActivity, R.color.White)
            val setTypeFace = ResourcesCompat.getFont(this@CreateQuestionUserActivity, R.font.sf_pro_display_bold)

            tvFirstAnswer.backgroundTintList = defaultBackground
            tvSecondAnswer.backgroundTintList = defaultBackground
            tvThirdAnswer.backgroundTintList = defaultBackground

            tvFirstAnswer.setTextColor(defaultTxColor)
            tvSecondAnswer.setTextColor(defaultTxColor)
            tvThirdAnswer.setTextColor(defaultTxColor)

            tvFirstAnswer.setBackgroundDarkTintList(defaultBackgroundDarkMode)
            tvSecondAnswer.setBackgroundDarkTintList(defaultBackgroundDarkMode)
            tvThirdAnswer.setBackgroundDarkTintList(defaultBackgroundDarkMode)

            (correctAnswer as? ButtonView)?.let {
                it.backgroundTintList = correctAnswerBg
                it.setTextColor(correctAnswerTxColor)
                it.setBackgroundDarkTintList(correctAnswerBGDarkMode)
                // false keeps correctAnswer, which the default would clear right after the click
                // handler set it.
                unSelectEdits(false)
                val selectedBg = ContextCompat.getDrawable(this@CreateQuestionUserActivity, R.drawable.background_yellow_no_bordes)

                when (viewModel.correctAnswer) {
                    "0" -> {
                        etFirstAnswer.background = selectedBg
                        etFirstAnswer.typeface = setTypeFace
                    }
                    "1" -> {
                        etSecondAnswer.background = selectedBg
                        etSecondAnswer.typeface = setTypeFace
                    }
                    "2" -> {
                        etThirdAnswer.background = selectedBg
                        etThirdAnswer.typeface = setTypeFace
                    }
                }
            }
        }
    }

    /**
     * The ad starts however the dialog closes, by button or outside tap, and showAds true takes
     * the plain order: interstitial, else in-layout ad, else redirectFinishAd.
     */
    private fun showDialogToShowAdd(message: String) {
        AlertDialog.Builder(this@CreateQuestionUserActivity, R.style.AlertDialogTheme)
            .setMessage(message)
            .setOnDismissListener {
                showInterstitialRewardedAdIfNeeded(true)
                viewModel.updateUser()
            }
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                /* no-op */
            }
            .show()
    }

    /**
     * Exit runs the base back handling and leaves the screen; continue keeps the form as it is.
     */
    private fun closeScreenDialog(context: Context, message: String) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(message)

            .setPositiveButton(getString(R.string.exit)) { _, _ ->
                super.onBackPressed()
            }
            .setNegativeButton(getString(R.string.continuee)) { _, _ ->
                /* no-op */
            }
            .show()
    }

    /**
     * The progress overlay is visible exactly while the view is disabled.
     */
    private fun disableOrEnableView(view: View, enable: Boolean) {
        view.isClickable = enable
        view.isFocusable = enable
        binding.layoutProgress.isVisible = !enable
    }

    /**
     * Clearing the answers also fires their watchers, which empty correctAnswer.
     */
    private fun cleanScreenText() {
        binding.etQuestion.text.clear()
        binding.etFirstAnswer.text.clear()
        binding.etSecondAnswer.text.clear()
        binding.etThirdAnswer.text.clear()
        cleanAndPaintCorrectAnswer(null)
    }

    /**
     * The question id and a fixed context type go to RouletteActivity; launching through
     * resultLaunchRoulette hides the spin button on return.
     */
    private fun goToRoulette() {
        Intent(this, RouletteActivity::class.java).apply {
            putExtra("context_id", viewModel.questionId)
            putExtra("context_type", "user-generated-question")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            resultLaunchRoulette.launch(this)
        }
    }

    /**
     * interstitialAd?.show returns Unit, so the elvis branch runs only when no interstitial is
     * loaded. showAds false comes from the spin button: it hides that button, then follows the
     * same order for the ADMOB variant or opens a survey for POLLFISH. Any other variant does
     * nothing more.
     */
    private fun showInterstitialRewardedAdIfNeeded(showAds:Boolean){
        if(showAds){
            interstitialAd?.show(this) ?: if (addModel != null) {
                animateLayoutAd()
                if (addModel?.adType != "image") {
                    playVideo()
                } else {}
            } else {
                redirectFinishAd()
            }
        }else{
            with(binding){
                layoutGameFinishMain.playAgain.isVisible = false
                when (viewModel.adVariant) {
                    RewardedAdExperiment.ADMOB.value -> {
                        interstitialAd?.show(this@CreateQuestionUserActivity) ?: if (addModel != null) {
                            animateLayoutAd()
                            if (addModel?.adType != "image") {
                                playVideo()
                            } else {}
                        } else {
                            redirectFinishAd()
                        }
                    }
                    RewardedAdExperiment.POLLFISH.value -> {
                        PollfishManager.showSurvey()
                    }
                }
            }
        }
    }

    /**
     * The old interstitial is cleared before loading, so it is not left in the field while the new
     * one loads. Both variants show the spin button on success and hide it, with the loader, on
     * failure.
     */
    private fun initAdInterstitialAd() {
        interstitialAd = null
        when (viewModel.adVariant) {
            RewardedAdExperiment.ADMOB.value -> {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    this,
                    getString(viewModel.interstitialAdId),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(instersticial: InterstitialAd) {
                            super.onAdLoaded(instersticial)
                            interstitialAd = instersticial
                            with(binding.layoutGameFinishMain) {
                                playAgain.isVisible = true
                                pbAdLoader.isVisible = false
                            }
                            // Each loaded ad needs its own callback so dismissing it, or failing
                            // to show it, moves the flow on.
                            setCallback()
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            with(binding.layoutGameFinishMain) {
                                playAgain.isVisible = false
                                pbAdLoader.isVisible = false
                            }
                        }
                    },
                )
            }

            RewardedAdExperiment.POLLFISH.value -> {
                // Only onClose moves the flow on; onSurveyComplete does nothing by itself.
                PollfishManager.builder(this, onSurveyLoaded = {
                    with(binding.layoutGameFinishMain) {
                        playAgain.isVisible = true
                        pbAdLoader.isVisible = false
                    }
                }, onClose = {
                    // redirect to the flow
                    redirectFinishAd()
                }, onSurveyNotAvailable = {
                    with(binding.layoutGameFinishMain) {
                        playAgain.isVisible = false
                        pbAdLoader.isVisible = false
                    }
                }, onUserNotEligible = {
                    with(binding.layoutGameFinishMain) {
                        playAgain.isVisible = false
                        pbAdLoader.isVisible = false
                    }
                }, onUserRejected = {
                    with(binding.layoutGameFinishMain) {
                        playAgain.isVisible = false
                        pbAdLoader.isVisible = false
                    }
                }, onSurveyComplete = {
                })
            }
        }
    }

    private fun setCallback() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                //redirect to the flow
                redirectFinishAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                redirectFinishAd()
                //redirect to flow
            }

            override fun onAdShowedFullScreenContent() {
            }
        }

    }

    /**
     * A null ad does nothing and leaves interstitialAd and addModel as they were. A missing
     * duration falls back to GameConstants.MAX_SECONDS_AD, and currentAdTime is reset because this
     * is a new ad.
     */
    fun performAdType(ad: Fullscreen?) {
        ad?.let {
            // Full-screen ads are loaded as an interstitial; other types use the in-layout ad.
            if (it.type == AdTypeEnum.FULL_SCREEN.value) {
                initAdInterstitialAd()
            } else {
                currentAdTime = 0L
                addModel = AddModel().apply {
                    adType = it.type.orEmpty()
                    adUrl = it.contentUrl.orEmpty()
                    adWeb = it.webUrl.orEmpty()
                    adDuration = it.duration?.toLong() ?: GameConstants.MAX_SECONDS_AD
                }
                initAd()
            }
        }
    }

    /**
     * Image ads end only through the close button. Video ads are prepared now so playVideo can
     * start them later, and tapping either opens the ad's web link.
     */
    private fun initAd() {
        with(binding.layoutAdResult) {
            if (addModel?.adType == "image") {
                imageViewAd.loadImageUrl(addModel?.adUrl)
                imageViewAd.setOnClickListener {
                    clickAdEvent(addModel?.adWeb)
                }
                imvClose.setOnClickListener {
                    redirectFinishAd()
                }
            } else {
                simpleExoPlayerView.videoSurfaceView?.setOnClickListener { clickAdEvent(addModel?.adWeb) }
                videoPlayer.prepareExoplayer(addModel?.adUrl.orEmpty(), progressBar)
            }
        }
    }

    /**
     * A video ad still on screen resumes, and its countdown goes on from currentAdTime.
     */
    override fun onResume() {
        super.onResume()
        updateImageBg()
        SingletonGameListener.GameListener.enableGame()
        isActivityInForeground = true
        with(binding.layoutAdResult.contentAdResult) {
            if (isVisible && addModel?.adType != "image") {
                playVideo()
            }
        }
    }

    /**
     * Slides the panel up and shows only the parts for its type: the image with its close button,
     * or the player with its loader.
     */
    private fun animateLayoutAd() {
        with(binding.layoutAdResult) {
            contentAdResult.startAnimation(slideUp)
            contentAdResult.isVisible = true
            imageViewAd.isVisible = false
            simpleExoPlayerView.isVisible = false
            progressBar.isVisible = false
            if (addModel?.adType == "image") {
                imageViewAd.isVisible = true
                imvClose.isVisible = true
            } else {
                progressBar.isVisible = true
                simpleExoPlayerView.isVisible = true
            }
        }

    }


    private fun playVideo() {
        with(binding.layoutAdResult) {
            videoPlayer.simpleExoPlayer?.let {
                // Player duration is in milliseconds, so 15000 becomes 15 s. Once the player knows
                // it, this overrides the duration sent with the topic.
                if (it.duration > 0) addModel?.adDuration = it.duration / 1000
            }
            // The countdown starts before playback, so it counts from this call whether or not the
            // video has buffered.
            startTimerForAd()
            videoPlayer.simpleExoPlayer?.playWhenReady = true
            videoPlayer.playVideo(simpleExoPlayerView)
        }
    }


    /**
     * interval emits 0, 1, 2… a second apart, and takeUntil passes the matching tick before
     * completing. With maxTimeAd 15, the label reads 15 after one second and 0 after sixteen, and
     * then the ad finishes.
     */
    private fun startTimerForAd() {
        var maxTimeAd = addModel?.adDuration ?: GameConstants.MAX_SECONDS_AD
        maxTimeAd -= currentAdTime
        adTimerDisposable?.dispose()
        adTimerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil { t: Long -> t == maxTimeAd }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Reset after the last tick's increment, so the next video ad starts from its full
                // length.
                currentAdTime = 0L
                redirectFinishAd()
            }.subscribe {
                binding.layoutAdResult.textViewTimerAd.apply {
                    isVisible = true
                    text = (maxTimeAd - it).toInt().toString()
                }
                // Elapsed seconds survive dispose(). They are reset to 0 when the countdown
                // completes or performAdType builds a new in-layout ad.
                currentAdTime++
            }
    }

    /**
     * A null link does nothing; otherwise the click is logged with its URL before the link opens.
     */
    private fun clickAdEvent(adWeb: String?) {
        adWeb?.let {
            val data = Bundle().apply {
                putString("Url", it)
            }
            viewModel.firebaseEvent("click_ad", data)
            this.openUrlWeb(it)
        }
    }

    /**
     * Swaps the form for the reward panel. The spin button runs the ad path with showAds false,
     * buttonGoHome returns to a new question and buttonShowResults goes home.
     */
    fun showReward() = binding.apply {
        clCreateQuestion.isVisible = false
        layoutGameFinishMain.contentBg.isVisible = true
        layoutGameFinishMain.tvResponses.text = getString(R.string.you_created_a_question)
        layoutGameFinishMain.actvCoinsAmount.isVisible = true
        // A custom ad is ready at once; an interstitial or survey shows the button when it loads.
        layoutGameFinishMain.pbAdLoader.isVisible = addModel == null
        layoutGameFinishMain.playAgain.isVisible = addModel != null
        layoutGameFinishMain.playAgain.setDrawableIcon(R.drawable.ic_play_roulette)
        layoutGameFinishMain.playAgain.text = getString(R.string.spin_wheel)
        layoutGameFinishMain.buttonGoHome.setText(R.string.back_to_create_other_question)
        layoutGameFinishMain.buttonShowResults.setText(R.string.go_to_home)
        layoutGameFinishMain.playAgain.setOnClickListener {
            showInterstitialRewardedAdIfNeeded(false)
        }
        // Resetting alreadyAdShowed makes the next finished ad open the reward panel again instead
        // of the roulette.
        layoutGameFinishMain.buttonGoHome.setOnClickListener {
            alreadyAdShowed = false
            layoutGameFinishMain.playAgain.isVisible = true
            clCreateQuestion.isVisible = true
            layoutGameFinishMain.contentBg.isVisible = false
        }
        layoutGameFinishMain.buttonShowResults.setOnClickListener {
            navigateToHome()
        }

    }

    private fun redirectFinishAd() {
        // The ad layout leaves once its ad is over, so onResume doesn't replay it.
        with(binding.layoutAdResult.contentAdResult) { if (isVisible) startAnimation(slideDown); isVisible = false }
        // Second pass: the ad that followed the spin button is over, so the roulette opens.
        if (alreadyAdShowed) {
            goToRoulette()
        } else {
            // Runs before showReward, which reads addModel to choose between the spin button and
            // the loader.
            performAdType(adType)
            alreadyAdShowed = true
            showReward()
        }
    }

    private fun navigateToHome(activeTrainer: Boolean = false){
        startActivity(Intent(this, HomeActivity::class.java).apply {
            // Clearing the task leaves Home as the only screen; the one call here passes
            // activeTrainer as false.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("TRAINER", activeTrainer)
        })
    }

}
