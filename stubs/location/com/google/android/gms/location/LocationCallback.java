// Stand-in for fused location (play-services-location), which needs Google Play services on the device.
// Plain: answers from android.location.LocationManager.
// Java on purpose: the parameter is a platform type to Kotlin, so callers may override with
// LocationResult or LocationResult? alike.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
