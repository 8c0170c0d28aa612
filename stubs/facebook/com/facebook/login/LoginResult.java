// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
