/*
 * Runs the sign-in choice screen. It styles two texts, binds views and attaches click listeners,
 * then subscribes to its view model, whose UI models toggle the progress overlay and whose news
 * events pick the next screen or show an error. Google and Facebook taps go to the view model,
 * which starts sign-in. The outcome comes back through onActivityResult and is passed on so the
 * view model can emit news. The email and login-text taps open their screens directly.
 */
package com.selvetia.android.ui.auth

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.selvetia.android.R
import com.selvetia.android.data.models.AuthNews
import com.selvetia.android.data.models.AuthUiModel
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.login.LoginActivity
import com.selvetia.android.ui.register.RegisterActivity
import com.selvetia.android.utils.AnalyticsLogger
import io.reactivex.functions.Consumer

/**
 * Event name logged with a source parameter on each Google or Facebook tap.
 */
private const val LOGIN = "LOGIN"
private const val SOURCE = "source"
private const val NAV_LOGIN_SCREEN = "NAV_LOGIN_SCREEN"

class AuthenticationActivity : AppCompatActivity(), Consumer<AuthUiModel> {

    /**
     * Created lazily with this activity as context, so each activity instance, including one
     * recreated after a configuration change, builds its own view model and subscriptions.
     */
    private val viewModel: AuthenticationViewModel by lazy {
        AuthenticationViewModel(this)
    }

    private lateinit var layoutMain: View
    private lateinit var googleOption: ButtonView
    private lateinit var facebookOption: ButtonView
    private lateinit var emailOption: ButtonView
    private lateinit var logInEmailText: TextView
    private lateinit var backIcon: ImageView
    private lateinit var layoutProgress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        setColorBoldTexts()
        // Must run before initListeners and initSubscription, because both touch lateinit views
        // and accept may set the progress overlay as soon as this activity subscribes.
        initViews()
        initListeners()
        initSubscription()

        AnalyticsLogger.logEvent(NAV_LOGIN_SCREEN)
    }

    private fun initViews() {
        layoutMain = findViewById(R.id.layout_main)
        googleOption = findViewById(R.id.google_button)
        facebookOption = findViewById(R.id.facebook_button)
        emailOption = findViewById(R.id.mail_button)
        logInEmailText = findViewById(R.id.register_text)
        backIcon = findViewById(R.id.back)
        layoutProgress = findViewById(R.id.layout_progress)
    }

    private fun initListeners() {

        logInEmailText.setOnClickListener {
            AnalyticsLogger.logEvent("click_open_login_email")
            navigateLogin()
        }
        backIcon.setOnClickListener {
            AnalyticsLogger.logEvent("click_back")
            onBackPressed()
        }

        // A Google tap logs the click and a LOGIN event with source google before the view model
        // starts sign-in; the view model also logs its own REGISTER event for the same tap.
        googleOption.setOnClickListener {
            AnalyticsLogger.logEvent("click_login_google")

            val bundle = Bundle()
            bundle.putString(SOURCE, "google")
            AnalyticsLogger.logEvent(LOGIN, bundle)

            viewModel.onGoogleClicked()
        }

        facebookOption.setOnClickListener {
            AnalyticsLogger.logEvent("click_login_facebook")

            val bundle = Bundle()
            bundle.putString(SOURCE, "facebook")
            AnalyticsLogger.logEvent(LOGIN, bundle)

            viewModel.onFacebookClicked()
        }

        emailOption.setOnClickListener {
            AnalyticsLogger.logEvent("click_register_email")
            navigateToRegister()
        }
    }


    /**
     * This activity receives UI models through accept; news events are routed to handleNews.
     */
    private fun initSubscription() {
        viewModel.subscribe(this)
        viewModel.subscribeToNews(Consumer { news ->
            handleNews(news)
        })
    }

    override fun accept(uiModel: AuthUiModel) {
        // Only the loading flag is read: true shows the overlay, false removes it from the layout
        // with GONE.
        layoutProgress.visibility = if (uiModel.loading) View.VISIBLE else View.GONE
    }

    private fun handleNews(news: AuthNews) = when (news) {
        is AuthNews.OpenHomeNews -> navigateToHome()
        is AuthNews.OpenLoginNews -> navigateLogin()
        is AuthNews.OpenRegisterNews -> navigateToRegister()
        is AuthNews.ShowErrorNews -> {
            // An indefinite snackbar stays until it is dismissed or replaced, so the error remains
            // visible while the user picks another option.
            Snackbar.make(layoutMain, news.errorMessage, Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    private fun navigateToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finishAffinity closes this screen and the activities below it in the task, so Back from
        // home does not return to sign-in.
        finishAffinity()
    }

    private fun navigateLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun navigateToRegister() {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the view model is told to dispose while this activity
        // still exists.
        viewModel.disposeAll()
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code; the view model's handler decides
        // whether it belongs to a sign-in.
        viewModel.onResult(requestCode, resultCode, data)
    }

    private fun setColorBoldTexts() {
        val text1 = findViewById<TextView>(R.id.auth_text)
        val text2 = findViewById<TextView>(R.id.register_text)

        val authText = SpannableString(getString(R.string.authentication_text))
        // Bolds indexes 11 to 15, because the end index 16 is exclusive. The string resource must
        // hold at least 16 characters or setSpan throws IndexOutOfBoundsException. Fixed indexes
        // do not follow translations of a different length.
        authText.setSpan(StyleSpan(Typeface.BOLD), 11, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        text1.text = authText

        val loginText = SpannableString(getString(R.string.authentication_register))
        // Colours the text from index 19 to the end; for example, a 30-character string gets
        // indexes 19 to 29 styled. The bold span below covers the same range, and the string must
        // be at least 19 characters long.
        loginText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.Green)),
            19,
            loginText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        loginText.setSpan(StyleSpan(Typeface.BOLD), 19, loginText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        text2.text = loginText
    }

}
