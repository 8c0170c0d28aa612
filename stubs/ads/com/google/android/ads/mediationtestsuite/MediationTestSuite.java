// Stand-in for the Google Mobile Ads Mediation Test Suite (an ad-service debugging screen, not served).
// Plain: launching it only logs, since there is no ad network to test here.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {

    public static void launch(Context context) {
        Log.i("MediationTestSuite", "stand-in: no mediation networks to test");
    }
}
