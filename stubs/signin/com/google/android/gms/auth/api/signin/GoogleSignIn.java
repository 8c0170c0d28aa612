// Stand-in for Google Sign-In (play-services-auth): a sign-in service, not rebuilt here. Plain: the
// sign-in screen is the run or test, which answers it with GoogleSignIn.nextAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Status code of a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Test hook: the account that the sign-in screen returns. With none, the sign-in is cancelled.
     * The Intent from signInIntent comes back to the activity's onActivityResult (under Robolectric:
     * shadowOf(activity).receiveResult(intent, RESULT_OK, null)).
     */
    public static volatile GoogleSignInAccount nextAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = nextAccount;
        return account != null ? Tasks.forResult(account)
                : Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
    }
}
