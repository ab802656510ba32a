/* Stand-in for the maker's SDK, which can't be had: its log goes to the platform log. */
package me.welvelor.hekrsdk.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
