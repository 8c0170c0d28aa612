// Stand-in for Google Mobile Ads (play-services-ads): an ad service, not rebuilt here, and no served
// version has this API with resources that aapt can read. Plain: no network; loads answer on the main
// looper, show() runs the show, reward and dismiss callbacks there.
// Java on purpose: its parameters are platform types to Kotlin, so callers may override with AdError
// or AdError? alike.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
