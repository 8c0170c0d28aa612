// Stand-in for Google Mobile Ads (play-services-ads): an ad service, not rebuilt here, and no served
// version has this API with resources that aapt can read. Plain: no network; loads answer on the main
// looper, show() runs the show, reward and dismiss callbacks there.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
