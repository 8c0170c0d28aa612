/*
 * Runs the login screen: it builds the sign-in form, sends user actions to LoginViewModel, and
 * shows what the view model sends back. onCreate sets the content view, wires the click handlers,
 * styles two texts, subscribes to the view model and then adjusts the form for admin mode. The
 * view model pushes screen state into accept and one-off events into handleNews. Every activity
 * result is passed on to the view model. onDestroy disposes the view model's subscriptions. The
 * FROM_ADMIN extra picks between two behaviours: returning a result to the caller, or restarting
 * the task at the home screen.
 */
package com.selvetia.android.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.selvetia.android.R
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.login.data.LoginBaseNews
import com.selvetia.android.ui.login.data.LoginData
import com.selvetia.android.ui.login.data.LoginUIModel
import com.selvetia.android.ui.recover_password.RecoverPasswordActivity
import com.selvetia.android.ui.register.RegisterActivity
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils
import io.reactivex.functions.Consumer

/**
 * Key of a boolean intent extra. It is read by isFromAdmin and passed on to RegisterActivity.
 */
const val FROM_ADMIN = "from_admin"

private const val LOGIN = "LOGIN"
private const val SOURCE = "source"
private const val NAV_SECONDARY_LOGIN_SCREEN = "NAV_SECONDARY_LOGIN_SCREEN"

class LoginActivity : AppCompatActivity(), Consumer<LoginUIModel> {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login)
    initListeners()
    setBoldTexts()
    initViewModel()
    defineView()
    AnalyticsLogger.logEvent(NAV_SECONDARY_LOGIN_SCREEN)
  }

  private fun setBoldTexts() {
    val loginEmail = findViewById<TextView>(R.id.login_email)
    val signUpText = findViewById<TextView>(R.id.sign_up_text)
    val emailTitle = SpannableString(getString(R.string.login_email))
    // Bolds from character 12 to the end, so the resource string must be at least 12 characters
    // long or setSpan throws.
    emailTitle.setSpan(StyleSpan(Typeface.BOLD), 12, emailTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    loginEmail.text = emailTitle

    val firstOption = getString(R.string.sign_up_option_first)
    val secondOption = getString(R.string.sing_up_option_second)

    val textForSignUp = "$firstOption$secondOption"
    val signUpOption = SpannableString(textForSignUp)

    // The bold span starts at the first occurrence of secondOption. For example, with "No account?
    // " and "Sign up", indexOf returns 12 and characters 12 to 19 are bolded.
    signUpOption.setSpan(
      StyleSpan(Typeface.BOLD),
      textForSignUp.indexOf(secondOption),
      signUpOption.length,
      Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    signUpText.text = signUpOption
  }

  private fun initListeners() {
    backToAuth.setOnClickListener {
      AnalyticsLogger.logEvent("click_back")
      onBackPressed()
    }

    // Constructed with this activity, but nothing else in this class reads it.
    authenticationSignIn = AuthenticationHandler(this)

    googleLogIn.setOnClickListener {
      AnalyticsLogger.logEvent("click_login_google")
      AnalyticsLogger.logEvent(LOGIN, Bundle().apply {
        putString(SOURCE, "google")
      })
      // The view model handles social sign-in. Its outcome comes back through onActivityResult and
      // handleNews rather than through a return value.
      viewModel.onGoogleClicked() }

    facebookLogIn.setOnClickListener {
      AnalyticsLogger.logEvent("click_login_facebook")
      AnalyticsLogger.logEvent(LOGIN, Bundle().apply {
        putString(SOURCE, "facebook")
      })
      viewModel.onFacebookClicked()
    }

    buttonLogin.setOnClickListener {
      AnalyticsLogger.logEvent("click_open_login_email")
      AnalyticsLogger.logEvent(LOGIN, Bundle().apply {
        putString(SOURCE, "email")
      })
      attemptToLogInUser()
    }

    textViewRecoverPassword.setOnClickListener {
      AnalyticsLogger.logEvent("click_forgot_password")
      startActivity(Intent(this, RecoverPasswordActivity::class.java))
    }

    textViewSignUp.setOnClickListener {
      AnalyticsLogger.logEvent("click_register_email")
      navigateToRegister()
    }

    // Starts masked so that the first tap on the eye icon takes the reveal branch below.
    password?.transformationMethod = PasswordTransformationMethod.getInstance()

    // Toggles between hidden and visible password, keeping the cursor at the end
    ic_password_eye?.setOnClickListener {
      password?.transformationMethod?.let { method ->
        if (method == PasswordTransformationMethod.getInstance()) {
          password?.transformationMethod = HideReturnsTransformationMethod.getInstance()
          passwordEye?.setImageResource(R.drawable.ic_eye_password_stroked)

        } else if (method == HideReturnsTransformationMethod.getInstance()) {
          password?.transformationMethod = PasswordTransformationMethod.getInstance()
          passwordEye?.setImageResource(R.drawable.ic_eye_password)
        }
        password?.setSelection(password.length())
      }
    }
  }

  private fun defineView(){
    // INVISIBLE keeps each view's layout space so the form does not shift. The click targets are
    // also disabled, even though hidden views would not be tapped anyway.
    if(isFromAdmin()){
        textViewSignUp.visibility = View.INVISIBLE
        separator.visibility = View.INVISIBLE
        buttons.visibility = View.INVISIBLE
        textViewRecoverPassword.visibility = View.INVISIBLE

        textViewRecoverPassword.isEnabled = false
        googleLogIn.isEnabled = false
        textViewSignUp.isEnabled = false
        facebookLogIn.isEnabled = false
    }
  }

  private fun initViewModel() {
    // This activity receives screen state through accept. One-off events go to handleNews, which
    // is wrapped as a separate Consumer.
    viewModel.subscribe(this)
    viewModel.subscribeToNews(Consumer(::handleNews))
  }

  private fun attemptToLogInUser() {
    // Passes the raw field text without trimming. Any validation errors come back later through
    // accept.
    val data = LoginData(editTextEmail.text.toString(), editTextPassword.text.toString())
    viewModel.attemptToLogInUser(data)
    Utils.hideKeyboard(editTextPassword)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every request code is forwarded without filtering, so the view model decides which results
    // belong to it.
    viewModel.onResult(requestCode, resultCode, data)
  }

  override fun accept(uiModel: LoginUIModel) {
    // A null error clears the field's error indicator, so each new state replaces the errors from
    // the previous one.
    editTextEmail.error = uiModel.emailError
    editTextPassword.error = uiModel.passwordError
    layoutProgress.isVisible = uiModel.isLoadingVisible
  }

  private fun handleNews(baseNews: LoginBaseNews) {
    // Errors appear as a short Snackbar anchored to layout_main.
    when (baseNews) {
      is LoginBaseNews.LoginErrorNews -> Snackbar.make(
        findViewById<View>(R.id.layout_main),
        baseNews.errorMessage,
        Snackbar.LENGTH_SHORT
      ).show()
      is LoginBaseNews.OpenHomeNews -> navigateToHome()
      is LoginBaseNews.OpenRegisterNews -> {
        navigateToRegister()
        // finishAffinity removes this activity and the ones below it in the task, so Back from the
        // register screen cannot return to login.
        finishAffinity()
      }
    }
  }

  private lateinit var authenticationSignIn: AuthenticationHandler

  private val googleLogIn: ButtonView by lazy { findViewById<ButtonView>(R.id.google_login) }
  private val facebookLogIn: ButtonView by lazy { findViewById<ButtonView>(R.id.facebook_login) }
  private val buttonLogin: ButtonView by lazy { findViewById<ButtonView>(R.id.button_start) }
  private val backToAuth: ImageView by lazy { findViewById<ImageView>(R.id.back_icon) }
  private val passwordEye: ImageView by lazy { findViewById<ImageView>(R.id.ic_password_eye) }
  private val editTextEmail: EditText by lazy { findViewById<EditText>(R.id.email) }
  private val editTextPassword: EditText by lazy { findViewById<EditText>(R.id.password) }
  private val textViewSignUp: TextView by lazy { findViewById<TextView>(R.id.sign_up_text) }
  private val textViewRecoverPassword: TextView by lazy { findViewById<TextView>(R.id.recover_password) }
  private val separator: LinearLayout by lazy {findViewById<LinearLayout>(R.id.separator)}
  private val buttons: LinearLayout by lazy {findViewById<LinearLayout>(R.id.buttons)}
  private val password by lazy { findViewById<EditText>(R.id.password) }
  private val ic_password_eye by lazy { findViewById<ImageView>(R.id.ic_password_eye) }
  private val layoutProgress: View by lazy { findViewById<View>(R.id.layout_progress) }
  /**
   * Built on its first use, which is the subscribe call in initViewModel. The click handlers reach
   * it only when a click happens.
   */
  private val viewModel: LoginViewModel by lazy { LoginViewModel(this) }

  private fun navigateToHome() {
    // In admin mode the caller gets RESULT_OK and only this activity closes. Otherwise home
    // becomes the only screen in the task.
    if(isFromAdmin()) {
      setResult(Activity.RESULT_OK)
      finish()
    } else {
      startActivity(Intent(this, HomeActivity::class.java))
      finishAffinity()
    }
  }

  private fun navigateToRegister() {
    val intent = Intent(this, RegisterActivity::class.java).apply {
      // Passes the admin flag on so the register screen can adapt the same way.
      putExtra(FROM_ADMIN, isFromAdmin())
    }
    startActivity(intent)
  }

  override fun onDestroy() {
    // Disposes the subscriptions before the activity is torn down, so no further state or events
    // reach views that are being destroyed.
    viewModel.disposeAll()
    super.onDestroy()
  }

  /**
   * Returns false when the extra is absent, which gives normal user login.
   */
  private fun isFromAdmin() = intent.getBooleanExtra(FROM_ADMIN, false)
}
