package com.selvetia.android.ui.recover_password

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.databinding.ActivityRecoverPasswordBinding
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.CallbackAdapter
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showToast

/**
 * Opened from LoginActivity's "forgot password". Sends the password reset email to the address
 * typed in; once it is sent, the form (groupCheckEmail) gives way to the "email sent" panel
 * (groupSentEmail), whose button closes the screen.
 */
class RecoverPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRecoverPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoverPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showEmailSent(false)

        // ToolbarView routes its click listener to the back icon.
        binding.toolbarRecoverPassword.setOnClickListener {
            AnalyticsLogger.logEvent("click_back")
            onBackPressed()
        }
        binding.buttonRecover.setOnClickListener { attemptToRecoverPassword() }
        binding.buttonDone.setOnClickListener { finish() }
    }

    /**
     * The same checks as the register form: a blank email is mandatory, a malformed one not valid.
     */
    private fun attemptToRecoverPassword() {
        val email = binding.editTextEmail.text.toString().trim()
        val emailError = if (TextUtils.isEmpty(email)) {
            getString(R.string.mandatory)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getString(R.string.email_no_valid)
        } else null
        binding.editTextEmail.error = emailError
        if (emailError != null) return

        Utils.hideKeyboard(binding.editTextEmail)
        // onComplete runs for every outcome, so failures are handled there too.
        AuthenticationHandler(this).recoverPassword(email, object : CallbackAdapter<Unit>() {
            override fun onComplete(successfully: Boolean) {
                if (successfully) {
                    showEmailSent(true)
                } else {
                    showToast(R.string.error_occurred)
                }
            }
        })
    }

    private fun showEmailSent(sent: Boolean) {
        binding.groupCheckEmail.visibility = if (sent) View.GONE else View.VISIBLE
        binding.groupSentEmail.visibility = if (sent) View.VISIBLE else View.GONE
    }
}
