/*
 * Turns SDK error codes into user-facing strings. It uses the application context, so it works
 * where no activity is at hand, such as in SDK callbacks.
 */
package me.welvelor.hummingbird.util;

import android.content.Context;

import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.HummingbirdApplication;

public class HekrCommandUtil {

    /** A readable message for an SDK error code; unknown codes give a general one with the number. */
    public static String errorCode2Msg(int errorCode) {
        // HummingbirdApplication.onCreate must have run, or this context is null.
        Context context = HummingbirdApplication.getContext();
        switch (errorCode) {
            case HekrUserAction.ERROR_EMPTY:
                return context.getString(R.string.error_empty);
            case HekrUserAction.ERROR_NOT_LOGGED_IN:
                return context.getString(R.string.error_not_logged_in);
            case HekrUserAction.ERROR_VERIFY_CODE:
                return context.getString(R.string.error_verify_code);
            case HekrUserAction.ERROR_TOKEN:
                return context.getString(R.string.error_token);
            case HekrUserAction.ERROR_NOT_FOUND:
                return context.getString(R.string.error_not_found);
            default:
                // The code is passed as a format argument, so error_unknown is expected to hold a
                // placeholder for it.
                return context.getString(R.string.error_unknown, errorCode);
        }
    }
}
