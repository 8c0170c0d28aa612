/*
 * Validates a password change, runs it through ProfileRepository and reports every outcome as
 * PasswordNews. Validation stops at the first rule broken, in this order: any empty field, new
 * passwords that differ, then a new password shorter than six characters. Only when all three
 * checks pass is the keyboard hidden and the repository call subscribed.
 */
package com.selvetia.android.ui.change_password

import android.content.Context
import com.selvetia.android.R
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.uimodels.PasswordNews
import com.selvetia.android.data.uimodels.PasswordUiModel
import com.selvetia.android.repository.ProfileRepository
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class PasswordViewModel(context: Context) : BaseViewModel<PasswordUiModel,PasswordNews>() {


    private val authenticationHandler = AuthenticationHandler(context)
    private val profileRepository = ProfileRepository()

    /**
     * Each call sends at most one ShowErrorNews from validation, and an invalid input never
     * reaches the repository.
     */
    fun attemptToChangePassword(currentPassword: String, newPassword: String, newPasswordAgain: String) {
       var errorMessage : String? = null

        if(currentPassword.isNotEmpty() && newPassword.isNotEmpty() && newPasswordAgain.isNotEmpty()) {
            if(newPassword == newPasswordAgain) {
                // For example, "abc12" entered twice has length 5, so it gets the minimum-length
                // error and no request is made.
                if(newPassword.length>=6) {
                    updatePassword(authenticationHandler.getEmailFromProvider().toString(), currentPassword, newPassword)
                } else {
                    errorMessage = Utils.getString(R.string.password_must_have_at_least_six_digits)
                }
            } else {
                errorMessage = Utils.getString(R.string.passwords_does_not_match)
            }
        } else {
            errorMessage = Utils.getString(R.string.please_fill_all_fields)
        }
        errorMessage?.let {
            onNextNews(PasswordNews.ShowErrorNews(it))
        }
    }

    private fun updatePassword(email: String, currentPassword: String, newPassword: String) {
        onNextNews(PasswordNews.HideKeyBoardNews)
        // Any error from the repository call is reported as an incorrect current password,
        // whatever its cause, and its stack trace is printed.
        profileRepository.changePassword(email,currentPassword,newPassword).subscribe(Action {


            onNextNews(PasswordNews.ShowMessageNews("Su contrasena ha sido actualizada"))

        }, Consumer {

            onNextNews(PasswordNews.ShowErrorNews("Contraseña actual incorrecta"))

            it.printStackTrace()

        })

    }

}
