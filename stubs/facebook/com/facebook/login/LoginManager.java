// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /** Request code of the login screen's result. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    static final String ACTION_LOGIN = "com.facebook.LOGIN";

    /**
     * Test hook: the result that the login screen returns. With none, the login is cancelled.
     * logInWithReadPermissions starts the login screen for a result, which comes back to the
     * activity's onActivityResult (under Robolectric: shadowOf(activity).receiveResult(intent, RESULT_OK, null)).
     */
    public static volatile LoginResult nextResult;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            final LoginResult result = nextResult;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) callback.onSuccess(result);
                else callback.onCancel();
            });
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).setPackage(activity.getPackageName()), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
    }
}
