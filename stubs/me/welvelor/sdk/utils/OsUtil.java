/* Stand-in for the maker's SDK, which can't be had: the phone's model and Android version. */
package me.welvelor.sdk.utils;

import android.os.Build;

public class OsUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
