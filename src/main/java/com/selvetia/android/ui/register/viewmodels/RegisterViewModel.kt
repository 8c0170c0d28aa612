/*
 * Validates the registration form and, when every check passes, registers the user along one of
 * two paths. With the password provider enabled it creates an account and then its profile;
 * otherwise it writes only the database profile for the current user's uid. Field errors and the
 * loading flag travel through states built by copying lastState, while the terms error, failures
 * and the move to home are sent as news.
 */
package com.selvetia.android.ui.register.viewmodels

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import com.selvetia.android.R
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.models.Profile
import com.selvetia.android.ui.register.data.RegisterData
import com.selvetia.android.ui.register.data.RegisterNews
import com.selvetia.android.ui.register.data.RegisterUIModel
import com.selvetia.android.ui.register.repositories.AuthRepository
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils

/**
 * The RegisterViewModel is responsible for binding the views with the business logic.
 * It controls the whole flow to register a user. You need to input your email, name, password and
 * check if you are adult or not + accepting the terms.
 * Then when you attempt to create a user, the middleware part of the app will be called.
 */
class RegisterViewModel(
   val context: Context
) : BaseViewModel<RegisterUIModel, RegisterNews>() {

   private val authenticationHandler: AuthenticationHandler = AuthenticationHandler(context)
   private val repository: AuthRepository = AuthRepository()
   /**
    * Loaded once at construction; isNameValid rejects a name containing any of these entries
    * anywhere inside it, using case-sensitive matching.
    */
   private val badWords: Array<String> = context.resources.getStringArray(R.array.bad_words)


   /**
    * Seeds the first state, which later updates copy. A logged-in user gets the provider's email
    * prefilled, or an empty string when the provider has none, with both flags false.
    */
   init {
      //When the user is logged we populated the email automatically
      val registerUIModel = if (authenticationHandler.isUserLogged())
         RegisterUIModel(
            null,
            null,
            null,
            null,
            authenticationHandler.getEmailFromProvider() ?: "",
            false,
            false
         )
      else
         RegisterUIModel()

      onNextState(registerUIModel)
   }

   /**
    * The first task is to validate the data empty field or if we have not accepted something asked
    */
   fun attemptToCreateUser(data: RegisterData) {

      // Each check below runs and only clears this flag, so every field error is computed at once
      // rather than stopping at the first failure.
      var valid = true

      val userNameError = if (TextUtils.isEmpty(data.userName)) {
         valid = false
         context.getString(R.string.mandatory)
      } else if (!isNameValid(data.userName)) {
         valid = false
         context.getString(R.string.not_valid)
      } else null

      val emailError = if (TextUtils.isEmpty(data.email)) {
         valid = false
         context.getString(R.string.mandatory)
      } else if (!Patterns.EMAIL_ADDRESS.matcher(data.email).matches()) {
         valid = false
         context.getString(R.string.email_no_valid)
      } else null

      // A password is required only while the current state has passwordEnabled; an empty password
      // with it false passes.
      val passwordError = if (TextUtils.isEmpty(data.password) && lastState.passwordEnabled) {
         valid = false
         context.getString(R.string.mandatory)
      } else null

      // The adult checkbox result is shown on the birth date field.
      val adultError = if (!data.imAdult) {
         valid = false
         context.getString(R.string.mandatory)
      } else null

      // Terms has no field of its own, so its error is sent as news below instead of as state.
      val termsError: String? = if (!data.isTermsAndConditionsAccepted) {
         valid = false
         context.getString(R.string.you_should_accept_terms)
      } else null

      // loading equals valid, so the spinner turns on only when a request is about to start; the
      // typed email is kept as emailPreFilled.
      onNextState(
         lastState.copy(
            userNameError = userNameError,
            emailError = emailError,
            passwordError = passwordError,
            birthDateError = adultError,
            emailPreFilled = data.email,
            loading = valid
         )
      )

      if (termsError != null) {
         onNextNews(RegisterNews.ShowErrorNews(termsError))
      }

      if (valid) {
         // Chooses between creating a new password account and saving a profile for an already
         // signed-in user.
         if (authenticationHandler.isPasswordProviderEnabled()) {
            createUser(data)
         } else {
            createUserDatabase(data)
         }
      }
   }

   /**
    * Check if the user is using a bad word in the name
    */
   private fun isNameValid(name: String): Boolean {
      return !badWords.any { name.contains(it) }
   }

   private fun createUserDatabase(registerData: RegisterData) {
      registerData.apply {
         // Here verificationRequired is set to false explicitly, whereas createUser leaves it at
         // the Profile default.
         val profile = Profile(
            name = userName,
            email = email,
            pictureUrl = pictureUrl,
            pictureReady = pictureUrl.isNotEmpty(),
            verificationRequired = false
         )
         val uid = authenticationHandler.getCurrentUserUid()

         // Without a uid nothing is saved; the error is shown and loading is switched off so the
         // form can be retried.
         if (uid != null) {
            disposables.add(repository.createUserInDatabase(uid, profile)
               .subscribe({
                  // The session id is created before home opens, and only after the profile write
                  // succeeds.
                  authenticationHandler.createSessionId()
                  onNextNews(RegisterNews.RegisterNewsOpenHome)
               }, {
                  val error = it.message ?: ""
                  onNextNews(RegisterNews.ShowErrorNews(error))
                  onNextState(lastState.copy(loading = false))
               })
            )
         } else {
            val error = context.getString(R.string.user_invalid_try_again)
            onNextNews(RegisterNews.ShowErrorNews(error))
            onNextState(lastState.copy(loading = false))
         }
      }

   }

   private fun createUser(registerData: RegisterData) {

      registerData.apply {
         val profile = Profile(
            name = userName,
            email = email,
            pictureUrl = pictureUrl,
            pictureReady = pictureUrl.isNotEmpty()
         )

         // createAccount yields the new uid. repository.createUser then sets the display name,
         // swaps in any Firebase photo URL and writes the profile. A failure at any step reaches
         // the error handler.
         disposables.add(
            authenticationHandler.createAccount(email, password)
               .flatMapCompletable { uid -> repository.createUser(uid, profile) }
               .subscribe({
                  authenticationHandler.createSessionId()
                  Utils.sendVerificationEmail(context, isFirstEmail = true, alert = false)
                  onNextNews(RegisterNews.RegisterNewsOpenHome)
               },
                  {
                     // Matches the exact English error text. Any other message, including a
                     // translated one, falls back to the generic error.
                     val error = if (it.localizedMessage == "The email address is already in use by another account.") {
                        R.string.account_already_in_use
                     } else {
                        R.string.error_occurred
                     }

                     onNextNews(RegisterNews.ShowErrorNews(Utils.getString(error)))

                     onNextState(
                        lastState.copy(loading = false)
                     )
                  })
         )
      }
   }
}
