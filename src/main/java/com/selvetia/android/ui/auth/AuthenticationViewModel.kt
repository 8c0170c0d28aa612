/*
 * Drives the sign-in screen's state. A social sign-in tap emits a loading model and starts the
 * handler's flow. Later, onResult validates the returned activity result, checks whether the user
 * is registered, and emits a cleared loading model followed by one news event: home, register or
 * error.
 */
package com.selvetia.android.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.models.AuthNews
import com.selvetia.android.data.models.AuthUiModel
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import io.reactivex.schedulers.Schedulers

private const val REGISTER = "REGISTER"
private const val SOURCE = "source"

class AuthenticationViewModel(context: Context) : BaseViewModel<AuthUiModel, AuthNews>() {

    /**
     * Built from the context given to the view model, which the activity supplies as itself.
     */
    private val authenticationHandler: AuthenticationHandler = AuthenticationHandler(context)

    fun onGoogleClicked() {
        // Loading is switched on here and switched off only in onResult's callbacks, so the
        // overlay stays up until a result is delivered and processed.
        onNextState(AuthUiModel(true))
        authenticationHandler.signInGoogle()

        val bundle = Bundle()
        bundle.putString(SOURCE, "google")
        AnalyticsLogger.logEvent(REGISTER, bundle)
    }

    fun onFacebookClicked() {
        onNextState(AuthUiModel(true))
        authenticationHandler.signInFacebook()

        val bundle = Bundle()
        bundle.putString(SOURCE, "facebook")
        AnalyticsLogger.logEvent(REGISTER, bundle)
    }

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // andThen subscribes to isUserRegistered only after validation completes, and a failure in
        // either step goes to the error callback. The chain subscribes on the io scheduler and
        // sets no observer scheduler.
        disposables.add(
                authenticationHandler.onResultValidation(requestCode, resultCode, data)
                        .andThen(authenticationHandler.isUserRegistered())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                {
                                    val news = if (it) {
                                        // A session id is created only for registered users, and
                                        // before the home news is emitted.
                                        authenticationHandler.createSessionId()
                                        AuthNews.OpenHomeNews
                                    } else {
                                        AuthNews.OpenRegisterNews
                                    }


                                    // Loading is cleared before the news is sent, so the overlay
                                    // is already hidden when the next screen opens.
                                    onNextState(AuthUiModel(false))
                                    onNextNews(news)
                                },
                                {
                                    onNextState(AuthUiModel(false))
                                    // Falls back to a generic string resource when the throwable
                                    // carries no message.
                                    val error = it.message ?: SelvetiaApplication.instance.getString(R.string.error_occurred)
                                    onNextNews(AuthNews.ShowErrorNews(error))
                                }
                        )
        )
    }
}
