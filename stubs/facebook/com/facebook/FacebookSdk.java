// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
// The real SDK is set up by a content provider at start; here the framework's current Application is it.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
