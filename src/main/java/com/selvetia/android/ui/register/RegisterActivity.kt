/*
 * Runs the sign-up screen. It collects name, email, password, birth date, gender, an avatar URL
 * and two checkboxes into a RegisterData for RegisterViewModel, and it also offers Google and
 * Facebook sign-in through LoginViewModel. initViewModel subscribes both view models to the same
 * overloaded handlers, so their state updates set field errors and one shared progress layout.
 * Their news events either show a snackbar or open IntroActivity while clearing the task. The view
 * models receive activity results in onActivityResult and are disposed in onDestroy.
 */
package com.selvetia.android.ui.register

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityRegisterBinding
import com.selvetia.android.ui._view.ViewUtils
import com.selvetia.android.ui.account.BottomSheetAvatar
import com.selvetia.android.ui.intro.IntroActivity
import com.selvetia.android.ui.login.LoginActivity
import com.selvetia.android.ui.login.LoginViewModel
import com.selvetia.android.ui.login.data.LoginBaseNews
import com.selvetia.android.ui.login.data.LoginUIModel
import com.selvetia.android.ui.register.data.RegisterData
import com.selvetia.android.ui.register.data.RegisterNews
import com.selvetia.android.ui.register.data.RegisterUIModel
import com.selvetia.android.ui.register.viewmodels.RegisterViewModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.BaseNews
import com.selvetia.android.utils.dialogs.DialogUtils
import com.selvetia.android.utils.extensions.loadImageUrl

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

/**
 * Bundle key for the REGISTER analytics event. Only the email register button sets it here.
 */
private const val SOURCE = "source"

class RegisterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRegisterBinding
    /**
     * Gender view the user tapped last. It stays null until a tap, and then attemptToRegister
     * sends an empty gender. It is compared by identity with textViewMale and textViewFemale.
     */
    private var viewGenderSelected: View? = null
    private lateinit var viewModel: RegisterViewModel
    /**
     * Avatar URL chosen in BottomSheetAvatar. It is sent to RegisterData unchanged, so it is an
     * empty string when no picture was picked.
     */
    private var pictureUrl = ""

    /**
     * Created on first access. initViewModel touches it during onCreate, so it exists from then
     * until onDestroy disposes it.
     */
    private val loginViewModel by lazy {
        LoginViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before any init call below, because each of them reads it.
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initViews()
        setBoldTexts()
        initListeners()
        initGenderButtons()
        initViewModel()

        AnalyticsLogger.logEvent("NAV_REGISTER_SCREEN")
    }

    private fun initViews() {
        val firstText = getString(R.string.login_option_first)
        val secondText = getString(R.string.login_option_second)
        val spannable = SpannableString(firstText + secondText)
        val end = spannable.length
        // Bold starts where secondText first occurs. That equals firstText.length unless
        // secondText also appears inside firstText. For example, a 10-character first part and a
        // 6-character second part give a span of 10 to 16.
        val start = (firstText + secondText).indexOf(secondText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvNoAccount.text = spannable
    }

    private fun initListeners() = with(binding) {
        // The back icon is found with findViewById rather than through binding.
        findViewById<View>(R.id.back_icon).setOnClickListener {
            AnalyticsLogger.logEvent("click_back")
            onBackPressed()
        }
        buttonRegister.setOnClickListener {
            AnalyticsLogger.logEvent("click_register_user")
            // Both events are logged before validation runs, so they also fire when registration
            // is rejected.
            AnalyticsLogger.logEvent("REGISTER", Bundle().apply { putString(SOURCE, "email") })
            attemptToRegister()
        }
        textViewTermsAndConditions.setOnClickListener {
            AnalyticsLogger.logEvent("click_terms_conditions")
            openTermsAndConditions(getString(R.string.url_terms))
        }
        textViewBirthDate.setOnClickListener {
            AnalyticsLogger.logEvent("click_date_picker")
            showDatePicker()
        }
        googleLogin.setOnClickListener {
            AnalyticsLogger.logEvent("click_login_google")
            loginViewModel.onGoogleClicked()
        }
        facebookLogin.setOnClickListener {
            AnalyticsLogger.logEvent("click_login_facebook")
            loginViewModel.onFacebookClicked()
        }
        tvNoAccount.setOnClickListener {
            AnalyticsLogger.logEvent("click_register_email")
            navigateToLogin()
        }
        imageViewUser.setOnClickListener {
            showSheetAvatar()
        }
        textViewPictureEdit.setOnClickListener {
            showSheetAvatar()
        }
    }

    private fun showSheetAvatar() {
        // The sheet gets the current URL. The callback replaces pictureUrl and reloads the avatar
        // image whenever a new one is chosen.
        val bottomSheet = BottomSheetAvatar(pictureUrl) {
            pictureUrl = it
            binding.imageViewUser.loadImageUrl(it)
        }
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    private fun initViewModel() {
        viewModel = RegisterViewModel(this)
        // RegisterUIModel and LoginUIModel go to different handleNewState overloads. Both
        // overloads write layoutProgress, so the most recent update from either model decides its
        // visibility.
        viewModel.subscribe { handleNewState(it) }
        viewModel.subscribeToNews { handleNews(it) }

        loginViewModel.subscribe { handleNewState(it) }
        loginViewModel.subscribeToNews { handleNews(it) }
    }

    private fun attemptToRegister() = with(binding) {
        val name = editTextUserName.text.toString()
        // Spaces are removed anywhere in the email. Name and password are passed exactly as typed.
        val email = editTextEmail.text.toString().replace(" ", "")
        val password = editTextPassword.text.toString()
        // The birth date is read back from the label. It holds either the formatted date_format
        // text or an empty string if no date was picked or the last pick was rejected.
        val dateOfBirth = textViewBirthDate.text.toString()
        val gender =
            if (viewGenderSelected == textViewMale) "Male"
            else if (viewGenderSelected == textViewFemale) "Female"
            else ""
        val termsAndConditions = checkboxConditions.isChecked
        viewModel.attemptToCreateUser(
            RegisterData(
                name,
                email,
                password,
                dateOfBirth,
                gender,
                pictureUrl,
                termsAndConditions,
                cbAdult.isChecked
            )
        )
    }

    private fun showDatePicker() {
        // The picker opens on today's date. Its month is 0-based, which is why 1 is subtracted
        // here and added back in the listener.
        LocalDateTime.now().also { currentDate ->
            DialogUtils.createDatePickerDialog(
                this, currentDate.year, currentDate.monthValue - 1, currentDate.dayOfMonth,
                listener = { _, year, month, dayOfMonth ->
                    if (isAnAdult(year, month, dayOfMonth)) {
                        // Day and month are zero-padded, so day 5 of month index 2 becomes "05"
                        // and "03". A four-digit year is unchanged by %02d.
                        binding.textViewBirthDate.text = String.format(
                            getString(
                                R.string.date_format,
                                String.format("%02d", dayOfMonth),
                                String.format("%02d", month + 1),
                                String.format("%02d", year)
                            )
                        )
                    } else {
                        // The label is cleared so that an earlier accepted date does not remain
                        // after a rejected pick.
                        binding.textViewBirthDate.text = ""
                        showNotAdultMessage()
                    }
                }
            )
        }
    }

    private fun showNotAdultMessage() = with(binding) {
        Snackbar.make(
            layoutMain,
            getString(R.string.not_adult_message),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun isAnAdult(year: Int, month: Int, dayOfMonth: Int): Boolean {
        // The listener's month is 0-based, hence the +1. Period.between counts only full years, so
        // the check first passes on the 18th birthday itself and not the day before.
        val selectedDate = LocalDate.of(year, month + 1, dayOfMonth)
        val currentDate = LocalDate.now()
        val age = Period.between(selectedDate, currentDate)
        return age.years >= 18
    }

    private fun initGenderButtons() = with(binding) {
        // Each tap un-highlights the previous choice, records the new view and highlights it.
        // Tapping the same button again leaves it selected.
        val clickGenderListener = View.OnClickListener {
            ViewUtils.changeViewBackgroundColor(viewGenderSelected, false)
            viewGenderSelected = it
            ViewUtils.changeViewBackgroundColor(it, true)
        }
        binding.textViewMale.setOnClickListener(clickGenderListener)
        binding.textViewFemale.setOnClickListener(clickGenderListener)
    }

    private fun setBoldTexts() = with(binding) {
        val firstText = getString(R.string.i_accept)
        val secondText = getString(R.string.terms_and_conditions)
        // A space is inserted between the two parts, and only the terms text after it is bolded.
        val spannable = SpannableString(firstText + " " + secondText)
        val end = spannable.length
        val start = (firstText + " " + secondText).indexOf(secondText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        textViewTermsAndConditions.text = spannable
    }

    private fun openTermsAndConditions(url: String) {
        AnalyticsLogger.logEvent("REGISTER_TERMS_AND_CONDITIONS")
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, getString(R.string.app_can_not_open_this_link), Toast.LENGTH_LONG).show()
        }
    }

    private fun handleNewState(uiModel: LoginUIModel) = with(binding) {
        // Login state only toggles the progress overlay here.
        layoutProgress.visibility = if (uiModel.isLoadingVisible) View.VISIBLE else View.GONE
    }

    private fun handleNewState(uiModel: RegisterUIModel) = with(binding) {
        editTextUserName.error = uiModel.userNameError
        editTextEmail.error = uiModel.emailError
        editTextPassword.error = uiModel.passwordError
        textViewBirthDate.error = uiModel.birthDateError
        // The birth-date error is shown on both the date label and the adult checkbox text.
        tvAdult.error = uiModel.birthDateError
        layoutProgress.visibility = if (uiModel.loading) View.VISIBLE else View.GONE
        // The password field is hidden whenever the state marks it disabled.
        editTextPassword.visibility = if (uiModel.passwordEnabled) View.VISIBLE else View.GONE
        // Every register state update rewrites the email field with emailPreFilled, replacing
        // whatever text it held.
        editTextEmail.setText(uiModel.emailPreFilled)
    }

    private fun handleNews(news: BaseNews) {
        // Events from both view models arrive here. Any other BaseNews type matches no branch and
        // is ignored.
        when (news) {
            is LoginBaseNews.OpenHomeNews -> navigateToIntro()
            is LoginBaseNews.LoginErrorNews -> Snackbar.make(
                findViewById(R.id.layout_main),
                news.errorMessage,
                Snackbar.LENGTH_SHORT
            ).show()

            is RegisterNews.RegisterNewsOpenHome -> navigateToIntro()
            is RegisterNews.ShowErrorNews -> Snackbar.make(
                findViewById(R.id.layout_main),
                news.errorMessage,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private fun navigateToLogin() {
        // Login opens on top of this screen, so going back returns to registration.
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun navigateToIntro() {
        startActivity(Intent(this, IntroActivity::class.java))
        // finishAffinity closes this activity and those below it in the task, so back from Intro
        // cannot return to sign-up.
        finishAffinity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, and loginViewModel decides what to do from requestCode and
        // resultCode.
        loginViewModel.onResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super.onDestroy so that no handler runs against a
        // destroyed activity.
        viewModel.disposeAll()
        loginViewModel.disposeAll()
        super.onDestroy()
    }
}
