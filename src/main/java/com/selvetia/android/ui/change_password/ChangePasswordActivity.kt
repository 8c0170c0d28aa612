/*
 * Lets the user change a password. onCreate binds the three input fields and the button, wires the
 * click listeners, then builds a PasswordViewModel and subscribes handleNews to its news. A button
 * click reads the raw field text and hands both validation and the network call to the view model,
 * which answers only through news events. Success shows a toast and closes the screen, and errors
 * show a snackbar. onDestroy calls disposeAll on the view model.
 */
package com.selvetia.android.ui.change_password

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.selvetia.android.R
import com.selvetia.android.data.uimodels.PasswordNews
import com.selvetia.android.ui._view.ButtonView
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showToast
import io.reactivex.functions.Consumer

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var buttonChangePassword: ButtonView
    private lateinit var editTextCurrentPassword: EditText
    private lateinit var editTextNewPassword: EditText
    private lateinit var editTextNewPasswordAgain: EditText
    private lateinit var viewModel: PasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // initViews must run before initListeners, because the button listener is set on
        // buttonChangePassword, a lateinit field that would throw if it were still unassigned.
        initViews()
        initListeners()
        initViewModel()
    }

    // views

    private fun initViews()  {
        editTextCurrentPassword = findViewById(R.id.editText_current_password)
        editTextNewPassword = findViewById(R.id.editText_new_password)
        editTextNewPasswordAgain = findViewById(R.id.editText_new_password_confirmation)
        buttonChangePassword = findViewById(R.id.button_change)
    }

    // listeners

    private fun initListeners() {
        // The whole toolbar acts as the back control, not only a navigation icon.
        findViewById<View>(R.id.toolbar).setOnClickListener {
            AnalyticsLogger.logEvent("click_back")
            onBackPressed()
        }
        buttonChangePassword.setOnClickListener { AnalyticsLogger.logEvent("click_change_password"); attemptChangePassword() }
    }

    // business logic

    private fun initViewModel() {
        viewModel = PasswordViewModel(this)
        viewModel.apply {
            subscribeToNews(Consumer { news -> handleNews(news) })
        }
    }

    private fun attemptChangePassword() {
        // The text is passed on unmodified, since the emptiness, matching and length checks all
        // happen in the view model.
        val currentPassword = editTextCurrentPassword.text.toString()
        val newPassword = editTextNewPassword.text.toString()
        val newPasswordAgain = editTextNewPasswordAgain.text.toString()
        viewModel.attemptToChangePassword(currentPassword,newPassword,newPasswordAgain)
    }

    private fun handleNews(news: PasswordNews) {
        // ShowMessageNews is treated as success whatever its text, and that text is never
        // displayed.
        when (news) {
            is PasswordNews.ShowMessageNews -> {
                passwordUpdated()
            }
            is PasswordNews.ShowErrorNews -> {
                Snackbar.make(findViewById<View>(R.id.layout_information), news.errorMessage,Snackbar.LENGTH_SHORT).show()
            }
            is PasswordNews.HideKeyBoardNews -> {
                Utils.hideKeyboard(findViewById<View>(R.id.button_change))
            }
        }
    }

    private fun passwordUpdated() {
        this.showToast(R.string.password_updated_sucessfully)
        finish()
    }

    override fun onDestroy() {
        viewModel.disposeAll()
        super.onDestroy()
    }

}
