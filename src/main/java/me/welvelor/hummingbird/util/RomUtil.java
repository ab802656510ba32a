/*
 * Reports the vendor ROM version by probing known system properties in a fixed order, and falls
 * back to the build's display id.
 */
package me.welvelor.hummingbird.util;

import android.os.Build;
import android.text.TextUtils;

public class RomUtil {
    /** System properties in which vendors put their ROM's version. */
    private static final String[] KEYS = {"ro.miui.ui.version.name", "ro.build.version.emui",
            "ro.build.version.opporom", "ro.vivo.os.version", "ro.smartisan.version"};

    /** The ROM's version, else the build's display id. */
    public static String getVersion() {
        // The first non-empty value wins, so the order of KEYS decides on a device that sets
        // several.
        for (String key : KEYS) {
            String value = getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return Build.DISPLAY;
    }

    private static String getProperty(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; any
            // failure yields null, which getVersion treats as absent.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
