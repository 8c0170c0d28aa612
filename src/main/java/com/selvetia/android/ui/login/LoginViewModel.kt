package com.selvetia.android.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.ui.login.data.LoginBaseNews
import com.selvetia.android.ui.login.data.LoginData
import com.selvetia.android.ui.login.data.LoginUIModel
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.mapError
import io.reactivex.schedulers.Schedulers

/**
 * View model for Login screen
 * Responsible for:
 *      Validating user data
 *      Requesting data from authentication services
 *      Mapping data for UI model
 */
class LoginViewModel(context: Context) : BaseViewModel<LoginUIModel, LoginBaseNews>() {

    private val authenticationHandler: AuthenticationHandler = AuthenticationHandler(context)

    /**
     * Gives lastState a value before onGoogleClicked, onFacebookClicked or onResult copy it.
     */
    init {
        onNextState(LoginUIModel())
    }

    /**
     * Validating inputs done here
     * then call @logInUser function if inputs are valid
     */
    fun attemptToLogInUser(data: LoginData) {
        // TextUtils.isEmpty treats only "" as empty, so a whitespace-only email passes this check.
        val isEmailValid = !TextUtils.isEmpty(data.email)
        var emailError: String? = null
        if (!isEmailValid) {
            emailError = Utils.getString(R.string.mandatory)
        }
        var passwordError: String? = null
        val isPasswordValid = !TextUtils.isEmpty(data.password)
        if (!isPasswordValid) {
            passwordError = Utils.getString(R.string.mandatory)
        }
        // Both field errors are reported in one state. Loading shows only when both fields are
        // filled and the request is about to start.
        onNextState(
            LoginUIModel(
                emailError = emailError, passwordError = passwordError,
                isLoadingVisible = isEmailValid && isPasswordValid
            )
        )
        if (isEmailValid && isPasswordValid) {
            logInUser(data.email, data.password)
        }
    }

    /**
     * This done by AuthenticationHandler
     * if it done successfully (no error occurred) then open home screen
     * otherwise an error message should shown
     */
    private fun logInUser(email: String, password: String) {
        disposables.add(
            authenticationHandler.signInEmail(email, password)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // The state is not reset on success, so loading stays visible while home
                    // opens.
                    onNextNews(LoginBaseNews.OpenHomeNews)
                }, {
                    // Replacing with a fresh model clears the loading indicator and any field
                    // errors.
                    onNextState(LoginUIModel())
                    // A throwable without a message gives an empty error text.
                    onNextNews(LoginBaseNews.LoginErrorNews(it.message.orEmpty()))
                })
        )

    }

    fun onGoogleClicked() {
        // copy keeps any field errors already shown while loading turns on.
        onNextState(lastState.copy(isLoadingVisible = true))
        authenticationHandler.signInGoogle()
    }

    fun onFacebookClicked() {
        onNextState(lastState.copy(isLoadingVisible = true))
        authenticationHandler.signInFacebook()
    }

    /**
     * Handles user signing in via social auth services
     * @param requestCode specify the used authentication service
     * @param resultCode result of authentication from operation
     * @param data consists of data from service
     */
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Registration is checked only after the result passes validation. A validation failure
        // skips straight to the error branch.
        disposables.add(
            authenticationHandler.onResultValidation(requestCode, resultCode, data)
                .andThen(authenticationHandler.isUserRegistered())
                .subscribeOn(Schedulers.io())
                .subscribe({ userRegistered ->
                    val baseNews = if (userRegistered) {
                        // A session id is created only for registered users, before home opens.
                        authenticationHandler.createSessionId()
                        LoginBaseNews.OpenHomeNews
                    } else {
                        LoginBaseNews.OpenRegisterNews
                    }
                    onNextState(lastState.copy(isLoadingVisible = false))
                    onNextNews(baseNews)
                }, { throwable ->
                    onNextState(lastState.copy(isLoadingVisible = false))
                    // Falls back to a generic message when the mapped error has none.
                    onNextNews(
                        LoginBaseNews.LoginErrorNews(
                            throwable.mapError().message
                                ?: SelvetiaApplication.instance.getString(R.string.error_occurred)
                        )
                    )
                })
        )
    }

}
