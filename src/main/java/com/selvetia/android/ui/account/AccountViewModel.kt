/*
 * Holds the account screen state and loads or updates the profile through ProfileRepository. Each
 * request first copies the last state with loading set to true, then emits a new copy on success
 * or failure, so the fragment's progress layout follows it; errors are also sent as
 * ShowMessageNews. Subscriptions are added to disposables, and a picture update ends with a fresh
 * fetchProfile call on success or failure.
 */
package com.selvetia.android.ui.account

import com.selvetia.android.R
import com.selvetia.android.SelvetiaApplication
import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.data.uimodels.AccountNews
import com.selvetia.android.data.uimodels.AccountUiModel
import com.selvetia.android.repository.ProfileRepository
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.Utils

class AccountViewModel : BaseViewModel<AccountUiModel, AccountNews>() {

    private val profileRepository = ProfileRepository()

    /**
     * Seeds a default state before the first fetch, since fetchProfile copies lastState.
     */
    init {
        onNextState(AccountUiModel())
        fetchProfile()
    }

    fun fetchProfile() {
        // On error the stack trace is printed, loading is cleared and the error message is posted.
        disposables.add(
                profileRepository.getProfile()
                        .doOnSubscribe { onNextState(lastState.copy(loading = true)) }
                        .subscribe({
                            // Only name, pictureUrl and loading change; every other field of the
                            // last state is kept.
                            onNextState(
                                    lastState.copy(
                                            name = it.name,
                                            pictureUrl = it.pictureUrl,
                                            loading = false
                                    )
                            )
                        }, {
                            it.printStackTrace()
                            onNextState(lastState.copy(loading = false))
                            onNextNews(AccountNews.ShowMessageNews(it.localizedMessage ?: it.toString()))
                        })
        )
    }

    /**
     * On success the profile is fetched again, which sets loading back to true until the new data
     * arrives, and a localized upload message is posted.
     */
    fun updateProfilePicture(url: String) {
        disposables.add(
                profileRepository.updateProfilePicture(url)
                        .doOnSubscribe { onNextState(lastState.copy(loading = true)) }
                        .doOnComplete { onNextState(lastState.copy(loading = false)) }
                        .subscribe({
                            fetchProfile()
                            onNextNews(AccountNews.ShowMessageNews(
                                    SelvetiaApplication.instance.getString(R.string.profile_picture_uploaded)
                            ))
                        }, {
                            it.printStackTrace()
                            onNextState(lastState.copy(loading = false))
                            // Reloads the stored profile so the unsaved picture is replaced.
                            fetchProfile()
                            onNextNews(AccountNews.ShowMessageNews(it.localizedMessage ?: it.toString()))
                        })
        )
    }

    /**
     * Read from the stored remote config on each access; the fragment hides the balance item when
     * it is true.
     */
    val isMagicToggleActive get() = PreferencesUtils.remoteConfig.androidMagicToggle

    val version get() = Utils.getVersion()
}
