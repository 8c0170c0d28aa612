/*
 * Drives the profile screen. It loads the profile once at construction, publishes each change as a
 * copy of the current ProfileUiModel, and sends one-off ProfileNews events. Loading, updating and
 * deleting each set the loading flag while they work. Update and delete report their outcome
 * through news or successDelete. Fetch and update subscriptions are added to disposables, while
 * deletion runs as a coroutine on uiScope. Every state change copies lastState, so each step
 * builds on whatever state was emitted last.
 */
package com.selvetia.android.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetia.android.R
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.models.Profile
import com.selvetia.android.data.uimodels.ProfileNews
import com.selvetia.android.data.uimodels.ProfileUiModel
import com.selvetia.android.repository.ProfileRepository
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.AuthenticationHandler
import com.selvetia.android.utils.Utils
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class ProfileViewModel(context: Context) : BaseViewModel<ProfileUiModel, ProfileNews>() {

    private val authenticationHandler: AuthenticationHandler = AuthenticationHandler(context)
    private val profileRepository: ProfileRepository =
        ProfileRepository()

    private val badWords = context.resources.getStringArray(R.array.bad_words)

    /**
     * Exposes the repository's message stream to the screen by casting it to MutableLiveData.
     */
    val messageLiveData = profileRepository.message as MutableLiveData<Int>

    private val mutableSuccessDelete = MutableLiveData<Boolean>()
    val successDelete: LiveData<Boolean> = mutableSuccessDelete

    init {
        // The initial state must be set before fetchProfile runs, because its callbacks copy
        // lastState.
        onNextState(ProfileUiModel())
        fetchProfile()
    }

    private fun fetchProfile() {
        val observable = profileRepository.getProfile()
            .doOnSubscribe {
                // The loading flag turns on when the subscription starts, before any profile
                // arrives.
                onNextState(lastState.copy(loading = true))
            }
        disposables.add(
            observable.subscribe(
                { profile ->
                    val profileUiModel =
                        lastState.copy(
                            name = profile.name,
                            email = profile.email,
                            birthDate = profile.birthDate,
                            pictureUrl = profile.pictureUrl,
                            publicProfilePicture = profile.publicProfilePicture,
                            gender = profile.gender,
                            loading = false,
                            passwordEnabled = authenticationHandler.isPasswordProviderEnabled()
                        )
                    // passwordEnabled comes from the authentication handler at the moment the
                    // profile arrives, not from the repository.
                    onNextState(profileUiModel)
                },
                {
                    it.printStackTrace()
                    // On failure only the loading flag is cleared, so any fields already shown
                    // stay as they were.
                    onNextState(lastState.copy(loading = false))
                }
            )
        )
    }

    fun updateProfile(
        name: String,
        email: String,
        birthDate: String,
        publicProfilePicture: Boolean,
        gender: String
    ) {
        onNextNews(ProfileNews.HideKeyBoardNews)
        // The blank check runs first, so a name such as "  " gets the mandatory error and never
        // reaches isNameValid. Either error only sets nameError, and no request is sent.
        if (name.isBlank()) {
            onNextState(lastState.copy(nameError = Utils.getString(R.string.mandatory)))
        } else
            if (!isNameValid(name)) {
                onNextState(
                    lastState.copy(
                        nameError = Utils.getString(R.string.not_valid)
                    )
                )
            } else {
                disposables.add(
                    profileRepository.updateProfile(
                        Profile(
                            name,
                            email,
                            birthDate,
                            publicProfilePicture = publicProfilePicture,
                            gender = gender
                        )
                    )
                        .doOnSubscribe {
                            // Runs on subscribe. It writes the submitted values into the state and
                            // clears nameError, so the edited values stay shown even if the
                            // request fails.
                            onNextState(
                                lastState.copy(
                                    name = name,
                                    email = email,
                                    birthDate = birthDate,
                                    publicProfilePicture = publicProfilePicture,
                                    gender = gender,
                                    loading = true,
                                    nameError = null
                                )
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .doOnTerminate {
                            // doOnTerminate fires on both success and error, before the subscriber
                            // callbacks run, so loading is cleared in either case.
                            onNextState(lastState.copy(loading = false))
                        }
                        .subscribe({
                            onNextNews(ProfileNews.ShowMessageNews(Utils.getString(R.string.profile_updated)))
                        }, {
                            // Falls back to an empty message when the throwable has none.
                            onNextNews(ProfileNews.ShowErrorNews(it.message ?: ""))
                        })
                )
            }
    }

    /**
     * Rejects a name that contains any listed word as a case-sensitive substring. For example, if
     * the list held "abc", then "Xabcy" would fail. An empty list accepts every name.
     */
    private fun isNameValid(newFullName: String): Boolean {
        var isNew = false
        for (word in badWords) {
            if (newFullName.contains(word)) {
                isNew = true
                break
            }
        }
        return !isNew
    }

    fun registerProfileView() {
        AnalyticsLogger.logEvent("NAV_PROFILE_DETAILS_SCREEN")
    }

    fun registerUpdateProfileView() {
        // One save logs two events.
        AnalyticsLogger.logEvent("click_save_profile")
        AnalyticsLogger.logEvent("PROFILE_DETAILS_CHANGED_USER_NAME")
    }

    fun registerClickEditPassword() {
        AnalyticsLogger.logEvent("click_edit_password")
    }

    fun registerClickBack() {
        AnalyticsLogger.logEvent("click_back")
    }

    fun deleteAccount() {
        uiScope.launch {
            onNextState(lastState.copy(loading = true))
            // isSuccessful decides which value reaches successDelete.
            val response = profileRepository.deleteAccount()
            if (response.isSuccessful) {
                // postValue delivers the result to observers of successDelete.
                mutableSuccessDelete.postValue(true)
            } else {
                mutableSuccessDelete.postValue(false)
            }
            // Loading is cleared after either outcome.
            onNextState(lastState.copy(loading = false))
        }
    }
}
