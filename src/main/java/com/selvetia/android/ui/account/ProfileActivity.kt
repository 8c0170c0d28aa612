/*
 * Shows and edits the user's profile and walks them through deleting the account, switching among
 * three scroll sections inside one screen. The activity creates its own ProfileViewModel and
 * subscribes as a Consumer of ProfileUiModel, so each new state rebinds the form. It also consumes
 * one-off news events for snackbars and hiding the keyboard. Deletion moves from the profile
 * section to a process section, a confirmation dialog calls the view model, and successDelete then
 * shows either the done section or an error dialog. Logout signs out of Firebase and the Facebook
 * login manager before opening the authentication screen.
 */
package com.selvetia.android.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.R
import com.selvetia.android.data.uimodels.ProfileNews
import com.selvetia.android.data.uimodels.ProfileUiModel
import com.selvetia.android.databinding.ActivityProfileBinding
import com.selvetia.android.ui._view.ViewUtils
import com.selvetia.android.ui.auth.AuthenticationActivity
import com.selvetia.android.ui.change_password.ChangePasswordActivity
import com.selvetia.android.ui.login.LoginActivity
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.showToast
import io.reactivex.functions.Consumer

class ProfileActivity : AppCompatActivity(), Consumer<ProfileUiModel> {
    private lateinit var binding: ActivityProfileBinding
    internal lateinit var viewModel: ProfileViewModel
    /**
     * Cached from the latest state so that showProfile can restore the toolbar title after the
     * deletion screens blank it. It stays empty until the first state arrives.
     */
    private var userName = ""

    /**
     * Any message posted to messageLiveData is shown as a toast and followed by a jump to the
     * login screen.
     */
    private val observerMessage: Observer<Int> = Observer { message ->
        this.showToast(message)
        navigateToLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are set before initViewModel assigns viewModel. This works because the click
        // lambdas only read viewModel when tapped, after onCreate has finished.
        initListeners()
        initViewModel()
    }

    /**
     * Back is handled according to whichever section is visible. Profile returns a cancelled
     * result and leaves, the process step returns to the profile, and the done step logs out.
     */
    override fun onBackPressed() {
        if (binding.svProfile.isVisible) {
            setResult(Activity.RESULT_CANCELED)

            super.onBackPressed()
        }
        if (binding.svDeleteAccountProcess.isVisible) {
            showProfile()
            return
        }
        if (binding.svDeleteAccountDone.isVisible) {
            logout()
        }
    }

    private fun initListeners() = binding.apply {
        // getDimension returns pixels, so the size is applied with the pixel unit to avoid scaling
        // it a second time.
        tvDeleteAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_small))
        textViewChangePassword.setOnClickListener {
            viewModel.registerClickEditPassword()
            val intent = Intent(this@ProfileActivity, ChangePasswordActivity::class.java)
            startActivity(intent)
        }
        toolbar.setOnClickListener {
            viewModel.registerClickBack()
            onBackPressed()
        }
        buttonSave.setOnClickListener {
            viewModel.registerUpdateProfileView()
            // Name, email and birth date are read from the fields, and the last two arguments are
            // the same constants on every save.
            viewModel.updateProfile(
                editTextName.text.toString(),
                textViewEmail.text.toString(),
                textViewBirthDate.text.toString(),
                true,
                ""
            )
        }

        tvDeleteAccount.setOnClickListener {
            showDeleteAccountProcess()
        }
        tvDeleteAccount2.setOnClickListener {
            confirmDelete()
        }
        btnDone.setOnClickListener {
            logout()
        }
    }

    /**
     * Both providers are signed out before RESULT_OK tells the caller that the session ended. The
     * activity then finishes and opens the authentication screen.
     */
    private fun logout() {
        FirebaseAuth.getInstance().signOut()
        LoginManager.getInstance().logOut()
        setResult(Activity.RESULT_OK)
        finish()
        startActivity(Intent(this, AuthenticationActivity::class.java))
    }

    /**
     * Each of the three show methods makes exactly one section visible and hides the other two.
     * Each also sets the toolbar title, icon and background for that step.
     */
    private fun showProfile() = binding.apply {
        toolbar.title = getString(R.string.profile_title, userName)
        toolbar.setIcon(R.drawable.back_white)
        layoutInformation.background = ContextCompat.getDrawable(
            this@ProfileActivity,
            R.color.Green
        )
        svProfile.visibility = View.VISIBLE
        svDeleteAccountProcess.visibility = View.GONE
        svDeleteAccountDone.visibility = View.GONE
    }

    private fun showDeleteAccountProcess() = binding.apply {
        toolbar.title = ""
        toolbar.setIcon(R.drawable.back_copy_17)
        layoutInformation.background = ContextCompat.getDrawable(
            this@ProfileActivity,
            R.color.White
        )
        svProfile.visibility = View.GONE
        svDeleteAccountProcess.visibility = View.VISIBLE
        svDeleteAccountDone.visibility = View.GONE
    }

    private fun showDeleteDone() = binding.apply {
        toolbar.title = ""
        toolbar.setIcon(R.drawable.back_white)
        layoutInformation.background = ContextCompat.getDrawable(
            this@ProfileActivity,
            R.color.Green
        )
        svProfile.visibility = View.GONE
        svDeleteAccountProcess.visibility = View.GONE
        svDeleteAccountDone.visibility = View.VISIBLE
    }

    private fun confirmDelete() {
        val builder =
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(R.string.delete_account_title)
        builder.setMessage(R.string.delete_account_message)
        // Only the negative button runs deleteAccount, while the positive button just dismisses.
        // The outcome arrives later through successDelete, not here.
        builder.setNegativeButton(getString(R.string.delete_account)) { _, _ ->
            viewModel.deleteAccount()
        }
        builder.setPositiveButton(getString(R.string.cancel)) { _, _ -> }
        builder.show()
    }

    /**
     * Order matters here: the view model is created, then state, news and message subscriptions
     * are attached, and only then is the profile view registered.
     */
    private fun initViewModel() {
        viewModel = ProfileViewModel(this)
        viewModel.subscribe(this)
        viewModel.subscribeToNews(Consumer { news ->
            when (news) {
                is ProfileNews.ShowErrorNews -> Snackbar.make(
                    binding.toolbar.parent as View,
                    news.errorMessage,
                    Snackbar.LENGTH_SHORT
                ).show()
                is ProfileNews.ShowMessageNews -> Snackbar.make(
                    binding.toolbar.parent as View,
                    news.message,
                    Snackbar.LENGTH_SHORT
                ).show()
                is ProfileNews.HideKeyBoardNews -> {
                    // The save button is used as the view from which the keyboard is hidden.
                    val view = findViewById<View>(R.id.button_save)
                    Utils.hideKeyboard(view)
                }
                else -> {}
            }
        })
        viewModel.messageLiveData.observe(this, observerMessage)

        // On true the done section is shown. On false an error dialog appears whose only button
        // dismisses it, leaving the process section visible so the user can retry.
        viewModel.successDelete.observe(this) {
            if (it) {
                showDeleteDone()
            } else {
                val builder =
                    AlertDialog.Builder(this, R.style.AlertDialogTheme)
                builder.setTitle(R.string.delete_account_error_message)
                builder.setPositiveButton(getString(R.string.ok)) { _, _
                    ->
                }
                builder.show()
            }
        }
        viewModel.registerProfileView()
    }

    /**
     * Runs for every emitted state and rewrites all fields from it, so unsaved edits in the name
     * field are replaced by state.name.
     */
    override fun accept(state: ProfileUiModel) = binding.run {
        layoutProgress.isVisible = state.loading
        userName = state.name

        // Email is editable only when the state has none. For example, "" enables the field with
        // an email input type, while any non-empty value locks it with TYPE_NULL.
        if (state.email.isEmpty()) {
            textViewEmail.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            textViewEmail.isEnabled = true
        } else {
            textViewEmail.inputType = InputType.TYPE_NULL
            textViewEmail.isEnabled = false
        }

        editTextName.setText(state.name)
        textViewEmail.setText(state.email)
        textViewBirthDate.text = state.birthDate
        // The checkbox is checked whatever the state holds.
        checkBoxProfilePicture.isChecked = true

        // Only the exact values "Female" and "Male" highlight a chip. Any other value, including
        // an empty one, leaves both backgrounds as they were.
        when (state.gender) {
            "Female" -> {
                ViewUtils.changeViewBackgroundColor(textViewMale, false)
                ViewUtils.changeViewBackgroundColor(textViewFemale, true)
            }
            "Male" -> {
                ViewUtils.changeViewBackgroundColor(textViewFemale, false)
                ViewUtils.changeViewBackgroundColor(textViewMale, true)
            }
        }

        textViewPassword.isVisible = state.passwordEnabled
        textViewChangePassword.isVisible = state.passwordEnabled
        editTextName.error = state.nameError
        // binding.run returns its last expression, so Unit is needed to match accept's return
        // type.
        Unit
    }

    private fun navigateToLogin() {
        val authIntent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task, so the login screen becomes its only
        // activity and this one is removed without calling finish.
        authIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(authIntent)
    }
}
