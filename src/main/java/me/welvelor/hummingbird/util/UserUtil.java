/*
 * Signs the user out through the SDK and reports the outcome to a listener.
 */
package me.welvelor.hummingbird.util;

import android.content.Context;

import me.welvelor.hekrsdk.action.HekrUserAction;

public class UserUtil {

    public interface LogoutListener {
        void logoutSuccess();

        void logoutFail();
    }

    /** Fails when nobody was signed in. */
    public static void logout(Context context, LogoutListener listener) {
        // The call is synchronous: exactly one callback runs on the calling thread before logout
        // returns, and listener must not be null.
        if (HekrUserAction.getInstance(context).logout()) {
            listener.logoutSuccess();
        } else {
            listener.logoutFail();
        }
    }
}
