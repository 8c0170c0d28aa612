/*
 * Runs app start-up. One deep link opens the mediation test suite; any other start runs a chain of
 * checks that ends in home or sign-in. Each step calls SplashViewModel, and its result comes back
 * to observer as a SplashUiState: remote config, version gate, timed logo swap, login check, then
 * registration check. A failed login or registration check signs the user out, while a plain
 * OnError only shows a toast and leaves the splash on screen.
 */
package com.selvetia.android.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import io.github.g00fy2.versioncompare.Version
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.selvetia.android.R
import com.selvetia.android.data.models.AppRemoteConfigData
import com.selvetia.android.databinding.ActivitySplashBinding
import com.selvetia.android.ui.auth.AuthenticationActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.extensions.getUriFromIntent
import com.selvetia.android.utils.extensions.showToast

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel = SplashViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observer()

        intent.getUriFromIntent()?.let {
            if (Uri.parse("selvetia://mediation_test") == it) {
                MediationTestSuite.launch(this)
            } else {
                viewModel.getRemoteConfigData()
            }
        } ?: kotlin.run {
            viewModel.getRemoteConfigData()
        }
    }

    private fun observer() {
        viewModel.liveDataUiState.observe(this) {
            when (it) {
                is SplashUiState.OnRemoteConfig -> validateVersion(it.remoteConfigData)
                is SplashUiState.OnError -> it.message?.let { message -> showToast(message) }
                is SplashUiState.OnUserLogged -> if (it.logged) getSession() else signOutAndOpenAuthentication()
                is SplashUiState.OnUserRegistered -> {
                    // An empty uid counts as not registered. A non-empty one must equal the
                    // session id stored on this device, or the user is signed out.
                    if (it.uid.isNotEmpty()) {
                        if (AuthenticationHandler(this).getSessionIdSharedPreferences() == it.uid) {
                            viewModel.clearCacheIfNeeded()
                            openHome()
                        } else {
                            signOutAndOpenAuthentication()
                        }
                    } else {
                        signOutAndOpenAuthentication()
                    }
                }
                is SplashUiState.OnErrorLogged -> signOutAndOpenAuthentication()
                is SplashUiState.OnErrorRegistered -> signOutAndOpenAuthentication()
            }
        }
    }

    /**
     * Called only for a logged-in user. The two calls start separate coroutines, so the
     * registration result does not wait for the info update.
     */
    private fun getSession() {
        viewModel.updateUserInfo()
        viewModel.getUserIfRegistered()
    }

    // Swaps the splash logos after a short delay, then checks the user session
    private fun runHandler() = binding.apply {
        val handlerImage = Handler(Looper.getMainLooper())
        val runnableImage = Runnable {
            logoSelvetia.visibility = View.GONE
            logoSelvetiaText.visibility = View.GONE
            logoTriviaMillonaria.logoSplash.visibility = View.VISIBLE
        }
        // Both delays count from the same moment, so the logos swap at 1.5 s and the login check
        // starts at 3 s, after the swap.
        handlerImage.postDelayed(runnableImage, 1500)
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.getUserData()
        }, 3000)
    }

    private fun validateVersion(appRemoteConfigData: AppRemoteConfigData) {
        // The remote minimum version is compared with the fixed string "2.25.0". For example,
        // 2.26.0 is higher and shows the update dialog, while 2.25.0 or 2.24.9 goes on to the
        // splash timer.
        val version = Version(appRemoteConfigData.androidMinVersion)
        if (version.isHigherThan("2.25.0")) {
            showUpdateDialog()
        } else {
            runHandler()
        }
    }

    private fun showUpdateDialog() {
        // The dialog cannot be cancelled, so back and outside taps do not close it. On this path
        // the session check never runs; only the store button does anything.
        AlertDialog.Builder(this, R.style.UpdateAlertDialogTheme)
            .setTitle(R.string.update_available_title)
            .setMessage(R.string.update_available_body)
            .setPositiveButton(R.string.update_available_now) { _, _ ->
                navigateToStore()
            }
            .setCancelable(false)
            .show()
    }

    private fun navigateToStore() {
        // Tries the market scheme first. If no app handles it, the ActivityNotFoundException
        // branch opens the Google Play web page for the same package.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + packageName
                    )
                )
            )
        }
    }

    /**
     * Signs out before starting authentication, and finishes the splash so that back does not
     * return here.
     */
    private fun signOutAndOpenAuthentication() {
        val authentication = AuthenticationHandler(this)
        authentication.signOut()
        val authIntent = Intent(this, AuthenticationActivity::class.java)
        startActivity(authIntent)
        finish()
    }

    private fun openHome() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        // Only when this preference is non-null does home replace the whole task; otherwise home
        // is started normally and the splash finishes.
        PreferencesUtils.wenJoyData?.let {
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(homeIntent)
        finish()
    }
}
