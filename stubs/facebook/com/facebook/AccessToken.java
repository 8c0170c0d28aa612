// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
