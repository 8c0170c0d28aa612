/*
 * Sends analytics events, with or without a Bundle of parameters, to one FirebaseAnalytics
 * instance shared by both logEvent overloads.
 */
package com.selvetia.android.utils

import android.os.Bundle
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    /**
     * Created when the object is first used, from whatever application context the Facebook SDK
     * holds at that moment.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(FacebookSdk.getApplicationContext())

    fun logEvent(event: String) {
        firebaseAnalytics.logEvent(event, null)
    }

    fun logEvent(event: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(event, bundle)
    }
}
