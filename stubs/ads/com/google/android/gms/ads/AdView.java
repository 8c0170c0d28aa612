// Stand-in for Google Mobile Ads (play-services-ads): an ad service, not rebuilt here, and no served
// version has this API with resources that aapt can read. Plain: no network; loads answer on the main
// looper, show() runs the show, reward and dismiss callbacks there.
// The banner is an empty view: nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
    }
}
