// Stand-in for Facebook Login (facebook-login/-core): a sign-in service, not rebuilt here. Plain: the
// login screen is the run or test, which answers it with LoginManager.nextResult.
// Activity results are handed to the callback registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** What a result for one request code goes to. */
    interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Registers [callback] for [requestCode], replacing the one before. */
    void registerCallback(int requestCode, Callback callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Callback> callbacks = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Callback callback = callbacks.get(requestCode);
                    if (callback == null) return false;
                    callback.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, Callback callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }
}
