/*
 * Closed set of results the splash view model posts; the activity handles every subclass, and the
 * three error cases carry an optional, possibly null message.
 */
package com.selvetia.android.ui.splash

import com.selvetia.android.data.models.AppRemoteConfigData

sealed class SplashUiState {
    class OnRemoteConfig(val remoteConfigData: AppRemoteConfigData) : SplashUiState()
    class OnUserLogged(val logged: Boolean) : SplashUiState()
    class OnUserRegistered(val uid: String) : SplashUiState()
    class OnError(val message: String?) : SplashUiState()
    class OnErrorLogged(val message: String?) : SplashUiState()
    class OnErrorRegistered(val message: String?) : SplashUiState()
}
