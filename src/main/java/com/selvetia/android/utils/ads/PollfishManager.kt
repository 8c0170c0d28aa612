/*
 * Wraps the Pollfish survey SDK for rewarded surveys. builder sets Spanish-language user
 * properties and release and reward modes, and wires each SDK callback to a lambda the caller
 * supplies. For load, completion and open it also logs analytics events, then passes the params to
 * Pollfish.initWith. showSurvey and isSurveyAvailable pass straight through to the SDK and are
 * meant for use after builder has initialised it.
 */
package com.selvetia.android.utils.ads

import android.app.Activity
import android.os.Bundle

import com.pollfish.Pollfish
import com.pollfish.builder.Params
import com.pollfish.builder.UserProperties
import com.pollfish.callback.PollfishClosedListener
import com.pollfish.callback.PollfishOpenedListener
import com.pollfish.callback.PollfishSurveyCompletedListener
import com.pollfish.callback.PollfishSurveyNotAvailableListener
import com.pollfish.callback.PollfishSurveyReceivedListener
import com.pollfish.callback.PollfishUserNotEligibleListener
import com.pollfish.callback.PollfishUserRejectedSurveyListener
import com.pollfish.callback.SurveyInfo
import com.selvetia.android.R
import com.selvetia.android.utils.AnalyticsLogger
import com.selvetia.android.utils.Utils

object PollfishManager {

    /**
     * Every callback is required except onOpen, which defaults to a no-op. The listener objects
     * below capture the lambdas and run them when the SDK fires the matching event.
     */
    fun builder(
        activity: Activity,
        onSurveyLoaded: () -> Unit,
        onSurveyComplete: () -> Unit,
        onUserNotEligible: () -> Unit,
        onSurveyNotAvailable: () -> Unit,
        onUserRejected: () -> Unit,
        onClose: () -> Unit,
        onOpen: () -> Unit = {},
    ) {
        val properties = UserProperties.Builder()
            .addSpokenLanguage(UserProperties.SpokenLanguage.SPANISH)
            .build()
        // The API key comes from the pollfishAd string resource through Utils. releaseMode(true)
        // and rewardMode(true) are set with no condition, so every build type gets the same modes.
        val params = Params.Builder(Utils.getString(R.string.pollfishAd))
            .releaseMode(true)
            .rewardMode(true)
            .userProperties(properties)
            .pollfishSurveyReceivedListener(object : PollfishSurveyReceivedListener {
                override fun onPollfishSurveyReceived(surveyInfo: SurveyInfo?) {
                    // The caller is notified first and the load is logged afterwards. surveyInfo
                    // may be null here and is never read.
                    onSurveyLoaded()
                    AnalyticsLogger.logEvent(
                        "rewarded_ad_loaded",
                        Bundle().apply {
                            putString("type", "Pollfish")
                        },
                    )
                }
            })
            .pollfishSurveyCompletedListener(object : PollfishSurveyCompletedListener {
                override fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo) {
                    // Completion produces two events: rewarded_ad_completed first, then an
                    // ad_impression that carries the revenue fields.
                    onSurveyComplete()
                    AnalyticsLogger.logEvent(
                        "rewarded_ad_completed",
                        Bundle().apply {
                            putString("type", "Pollfish")
                        },
                    )

                    // CPA is reported in cents
                    val revenue = surveyInfo.surveyCPA?.let { it / 100.0f }
                    // A surveyCPA of 150 cents gives a value of 1.5 USD. A null CPA is logged as
                    // 0, and surveyClass is passed through unchanged as ad_source.
                    val bundleImp = Bundle().apply {
                        putString("ad_platform", "Pollfish")
                        putString("ad_source", surveyInfo.surveyClass)
                        putString("currency", "USD")
                        putFloat("value", revenue ?: 0f)
                    }
                    AnalyticsLogger.logEvent("ad_impression", bundleImp)

                }
            })
            .pollfishUserNotEligibleListener(object : PollfishUserNotEligibleListener {
                // The not-eligible, not-available, rejected and closed events only forward to the
                // caller's lambda; none of them is logged.
                override fun onUserNotEligible() {
                    onUserNotEligible()
                }
            })
            .pollfishSurveyNotAvailableListener(object : PollfishSurveyNotAvailableListener {
                override fun onPollfishSurveyNotAvailable() {
                    onSurveyNotAvailable()
                }
            })
            .pollfishUserRejectedSurveyListener(object : PollfishUserRejectedSurveyListener {
                override fun onUserRejectedSurvey() {
                    onUserRejected()
                }
            })
            .pollfishOpenedListener(object : PollfishOpenedListener {
                override fun onPollfishOpened() {
                    // Unlike load and completion, this event is logged before the caller's onOpen
                    // runs.
                    AnalyticsLogger.logEvent(
                        "rewarded_ad_shown",
                        Bundle().apply {
                            putString("type", "Pollfish")
                        },
                    )
                    onOpen()
                }
            })
            .pollfishClosedListener(object : PollfishClosedListener {
                override fun onPollfishClosed() {
                    onClose()
                }
            })
            .build()

        // This object keeps no state of its own; the params and their listeners are handed to the
        // SDK here.
        Pollfish.initWith(activity, params)
    }

    /**
     * Both this method and isSurveyAvailable call the SDK directly with no check of their own, so
     * their behaviour before builder runs depends on Pollfish.
     */
    fun showSurvey() {
        Pollfish.show()
    }

    fun isSurveyAvailable(): Boolean {
        return Pollfish.isPollfishPresent()
    }
}
