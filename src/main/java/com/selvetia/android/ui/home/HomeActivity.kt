/*
 * Hosts the home screen's five tabs, each a single fragment instance held in a field and shown or
 * hidden rather than replaced. showFragment adds a fragment on first use and hides the rest, and
 * animateBottomIndicatorTo moves the bottom indicator and tints the selected icon. A remote-config
 * background is loaded into the container. When its bitmap is judged light, the fragments get
 * isClearImage true and the visible ones have onResume rerun. Sound and the game listener start on
 * resume and stop on pause.
 */
package com.selvetia.android.ui.home

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager

import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.databinding.ActivityHomeBinding
import com.selvetia.android.ui._view.ViewUtils
import com.selvetia.android.ui.account.AccountFragment
import com.selvetia.android.ui.game.trainer.GameTrainerActivity
import com.selvetia.android.ui.ranking.RankingFragment
import com.selvetia.android.ui.store.StoreFragment
import com.selvetia.android.ui.trainer.TrainerActivity
import com.selvetia.android.ui.trainer_or_question.TrainerOrQuestionFragment
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.SingletonGameListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding

    /**
     * These instances live as long as the activity, and onCreate removes restored copies so they
     * are the only ones attached.
     */
    private val viewModel = HomeViewModel()
    private val gameHomeFragment = GameHomeFragment()
    private val trainerOrQuestionFragment = TrainerOrQuestionFragment()
    private val rankingFragment = RankingFragment()
    private val accountFragment = AccountFragment()
    private val storeFragment = StoreFragment()

    private var viewSelected: ImageView? = null
    private var currentFragment: Fragment? = null
    private var backgroundDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fragments restored by the system are dropped; this activity's own instances replace them.
        if (savedInstanceState != null && supportFragmentManager.fragments.isNotEmpty()) {
            // commitNow removes the restored fragments before any tab is shown, so showFragment's
            // isAdded check sees only the field instances.
            val restoreTransaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach { restoreTransaction.remove(it) }
            restoreTransaction.commitNow()
        }

        // Keeps the screen on while this activity is in front.
        this.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initBottomListeners()
        // Clicking home runs goToHome, so the home tab is shown before any intent extra below
        // switches tabs.
        binding.imageViewHome.performClick()
        observer()
        updateImageBg()
        // Trainer activities start only on a fresh launch, not after recreation, while the tab
        // extras below are applied every time.
        if (savedInstanceState == null) {
            checkTrainerFunctions()
        }
        checkTrainerOrQuestion()
        checkStore()
    }

    /**
     * Each non-null remote config reloads the background.
     */
    private fun observer() {
        viewModel.liveDataRemoteConfig.observe(this, Observer {
            if (it != null) {
                updateImageBg()
            }
        })
    }

    private fun initBottomListeners(): ActivityHomeBinding {
        binding.imageViewHome.setOnClickListener {
            goToHome()
        }
        binding.imageViewTrainer.setOnClickListener {
            goToTrainerOrQuestion()
        }
        binding.imageViewStore.setOnClickListener {
            goToStore()
        }
        binding.imageViewRanking.setOnClickListener {
            goToRanking()
        }
        binding.imageViewAccount.setOnClickListener {
            goToAccount()
        }
        return binding
    }

    /**
     * Any pending load is disposed first, so only the latest background is applied. Only a light
     * bitmap sets isClearImage, and a dark one leaves the previous value. If the container ends up
     * without a background, the fragments are not refreshed.
     */
    private fun updateImageBg() {
        // Sin imagen de fondo configurada: los fragments usan la imagen no clara.
        if (viewModel.localRemoteConfig.adBackgroundScreen.isEmpty()) {
            updateClearImageOnFragments(false)
            updateFragments()
            return
        }
        backgroundDisposable?.dispose()
        backgroundDisposable = com.selvetia.android.utils.Utils.changeBackground(
            this,
            viewModel.localRemoteConfig.adBackgroundScreen,
            binding.layoutContainer
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.layoutContainer.background?.let { background ->
                    if (com.selvetia.android.utils.Utils.isBgColorLight(background.toBitmap())) {
                        updateClearImageOnFragments(true)
                    }
                    updateFragments()
                }
            }
    }

    private fun updateClearImageOnFragments(isClearImage: Boolean) {
        gameHomeFragment.isClearImage = isClearImage
        storeFragment.isClearImage = isClearImage
        trainerOrQuestionFragment.isClearImage = isClearImage
        rankingFragment.isClearImage = isClearImage
        accountFragment.isClearImage = isClearImage
    }

    /**
     * Calls onResume directly on whichever fragments are visible, so they redraw after a
     * background change.
     */
    private fun updateFragments() {
        if (gameHomeFragment.isVisible)
            gameHomeFragment.onResume()
        if (rankingFragment.isVisible)
            rankingFragment.onResume()
        if (accountFragment.isVisible)
            accountFragment.onResume()
        if (trainerOrQuestionFragment.isVisible)
            trainerOrQuestionFragment.onResume()
        if (storeFragment.isVisible)
            storeFragment.onResume()
    }

    /**
     * GameTrainerActivity opens when the view model reports an active trainer game. The TRAINER
     * extra independently opens TrainerActivity, so both can start.
     */
    private fun checkTrainerFunctions() {
        if(viewModel.isTrainerGameActive) {
            val intent = Intent(this, GameTrainerActivity::class.java)
            startActivity(intent)
        }

        if (intent.getBooleanExtra("TRAINER", false)) {
            startActivity(Intent(this, TrainerActivity::class.java))
        }
    }

    private fun checkTrainerOrQuestion() {
        if (intent.getBooleanExtra("TRAINER_OR_QUESTION", false)) {
            goToTrainerOrQuestion()
        }
    }

    private fun checkStore() {
        if (intent.getBooleanExtra("STORE", false)) {
            goToStore()
        }
    }

    private fun goToTrainerOrQuestion() {
        showFragment(trainerOrQuestionFragment, "TRAINER_OR_QUESTION")
        animateBottomIndicatorTo(
            R.id.imageView_trainer,
            ContextCompat.getColor(binding.imageViewTrainer.context, R.color.green_dark)
        )
        viewModel.updateRemoteConfig()
    }

    /**
     * Public so GameHomeFragment can switch to the store tab from its balance widget.
     */
    fun goToStore() {
        showFragment(storeFragment, "STORE")
        animateBottomIndicatorTo(
            R.id.imageView_store,
            ContextCompat.getColor(binding.imageViewStore.context, R.color.green_dark)
        )
        viewModel.updateRemoteConfig()
    }

    private fun goToHome() {
        AnalyticsLogger.logEvent("show_home")
        showFragment(gameHomeFragment, "GAME")
        animateBottomIndicatorTo(
            R.id.imageView_home,
            ContextCompat.getColor(binding.imageViewHome.context, R.color.green_dark)
        )
        viewModel.updateRemoteConfig()
    }

    private fun goToRanking() {
        AnalyticsLogger.logEvent("show_ranking")
        showFragment(rankingFragment, "RANKING")
        animateBottomIndicatorTo(
            R.id.imageView_ranking,
            ContextCompat.getColor(binding.imageViewRanking.context, R.color.Yellow)
        )
        viewModel.updateRemoteConfig()
    }

    private fun goToAccount() {
        AnalyticsLogger.logEvent("show_account")
        showFragment(accountFragment, "ACCOUNT")
        animateBottomIndicatorTo(
            R.id.imageView_account,
            ContextCompat.getColor(binding.imageViewAccount.context, R.color.green_58)
        )
        viewModel.updateRemoteConfig()
    }

    /**
     * Choosing the current fragment does nothing. A fragment is added with its tag only on first
     * use. commitNow applies the change at once, so isAdded and isVisible are accurate right
     * afterwards, as updateFragments relies on.
     */
    private fun showFragment(fragment: Fragment, fragmentName: String) {
        if (fragment != currentFragment) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(0, 0, 0, 0)

            if (!fragment.isAdded) {
                fragmentTransaction.add(
                    R.id.layout_container, fragment,
                    fragmentName
                )
            }

            hideAllAndShow(fragmentTransaction, fragment)
            currentFragment = fragment
            fragmentTransaction.commitNow()
        }
    }

    /**
     * All five are hidden, the target included, and then the target is shown; within one
     * transaction the final show wins.
     */
    private fun hideAllAndShow(
        transaction: FragmentTransaction,
        fragmentToShow: Fragment
    ) {
        transaction.hide(gameHomeFragment)
        transaction.hide(storeFragment)
        transaction.hide(trainerOrQuestionFragment)
        transaction.hide(rankingFragment)
        transaction.hide(accountFragment)

        transaction.show(fragmentToShow)
    }

    /**
     * The delayed transition must begin before the constraints change, so the indicator slides to
     * the new icon. Its start and end are tied to the chosen icon's, so it spans that icon. The
     * tint moves from the previous icon to the new one, and choosing the same icon again keeps it.
     */
    private fun animateBottomIndicatorTo(@IdRes viewId: Int, color: Int) {
        TransitionManager.beginDelayedTransition(binding.layoutRoot)

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.layoutRoot)
        constraintSet.connect(R.id.view_indicator, ConstraintSet.START, viewId, ConstraintSet.START, 0)
        constraintSet.connect(R.id.view_indicator, ConstraintSet.END, viewId, ConstraintSet.END, 0)
        constraintSet.applyTo(binding.layoutRoot)

        ViewUtils.changeViewBackgroundColorTo(findViewById(R.id.view_indicator), color)

        val imageView = findViewById<ImageView>(viewId)

        if (imageView != viewSelected) {
            imageView.imageTintList = ColorStateList.valueOf(
                color
            )
            viewSelected?.imageTintList = null
            viewSelected = imageView
        }
    }

    /**
     * Refreshes the remote config and starts sound unless muted, then enables the game listener.
     * onPause disables the listener and pauses sound.
     */
    override fun onResume() {
        viewModel.updateRemoteConfig()

        (application as SelvetiaApplication).run {
            if (!viewModel.isMuteOn) {
                startSound()
            }
        }

        super.onResume()
        SingletonGameListener.GameListener.enableGame()
    }

    override fun onPause() {
        SingletonGameListener.GameListener.disableGame()
        (application as SelvetiaApplication).pauseSound()
        super.onPause()
    }

    /**
     * Stops a background load still in flight and pauses sound.
     */
    override fun onDestroy() {
        backgroundDisposable?.dispose()
        (application as SelvetiaApplication).pauseSound()
        super.onDestroy()
    }
}
