/*
 * Reads the chosen skin colour from shared preferences through the application context, and maps
 * it to button drawables and text colours. Every call reads the preference afresh.
 */
package me.welvelor.hummingbird.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.HummingbirdApplication;

/**
 * The skin is a colour kept under "color" in the "skin" preferences: #0096FB (the default),
 * #00CB81, #333333 or #FF9300.
 */
public class SkinHelper {

    public static String getNowColor() {
        // The stored string is returned as it is, so a value outside the four still comes back,
        // for example #123456.
        return HummingbirdApplication.getContext().getSharedPreferences("skin", Context.MODE_PRIVATE).getString("color", "#0096FB");
    }

    /** Text on a skin-coloured button: dark on yellow, else white. */
    public static int getTextColor() {
        // Only an exact match on #FF9300 gives dark text; #123456 gets light text.
        return "#FF9300".equals(getNowColor()) ? R.color.skin_text_dark : R.color.skin_text_light;
    }

    /** The button background of the skin; a colour that is none of these exactly gets blue. */
    public static int getBtnBg(Context context) {
        // A string switch compares with equals, so case matters: #00cb81 falls through to blue.
        switch (getNowColor()) {
            case "#00CB81":
                return R.drawable.ti_btn_login_bg_green;
            case "#333333":
                return R.drawable.ti_btn_login_bg_dark;
            case "#FF9300":
                return R.drawable.ti_btn_login_bg_yellow;
            default:
                return R.drawable.ti_btn_login_bg_blue;
        }
    }

    public static int getEdBg(Context context) {
        return ContextCompat.getColor(context, R.color.edit_bg);
    }
}
