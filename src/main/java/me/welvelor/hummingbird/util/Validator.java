/*
 * Pattern checks for phone numbers and email addresses.
 */
package me.welvelor.hummingbird.util;

public class Validator {

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
