/*
 * Cancels every notification this app has posted, through the system NotificationManager.
 */
package me.welvelor.hummingbird.util;

import android.app.NotificationManager;
import android.content.Context;

public class PushAgent {

    public static void clearAllNotify(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
