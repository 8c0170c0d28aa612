// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
