/*
 * Logs the first location of each update to analytics as latitude and longitude; a null result or
 * an empty location list logs nothing.
 */
package com.selvetia.android.ui.home

import androidx.core.os.bundleOf

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.selvetia.android.utils.AnalyticsLogger

class LocationUpdateCallback : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        val location = locationResult?.locations?.firstOrNull()

        if (location != null) {

            AnalyticsLogger.logEvent(
                "user_location",
                bundleOf(
                    "Latitude" to location.latitude,
                    "Longitude" to location.longitude
                )
            )
        }
    }
}
