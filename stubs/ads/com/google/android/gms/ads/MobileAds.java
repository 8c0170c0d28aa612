// Stand-in for Google Mobile Ads (play-services-ads): an ad service, not rebuilt here, and no served
// version has this API with resources that aapt can read. Plain: no network; loads answer on the main
// looper, show() runs the show, reward and dismiss callbacks there.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    /** Test hook: while true, every ad load fails with "no fill". */
    public static volatile boolean failLoads = false;

    public static void initialize(Context context) {
    }

    /** Stand-in helper for the ad classes: answers a load on the main looper. */
    public static <T> void answerLoad(final AdLoadCallback<T> callback, final T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Stand-in helper for the full-screen ads: showed, reward (if any), dismissed, on the main looper. */
    public static void runShow(final FullScreenContentCallback callback, final OnUserEarnedRewardListener reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {});
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
