package me.welvelor.hummingbird.activity;

import me.welvelor.hummingbird.util.DataCacheManager;

/** Clears the cache off the main thread, then reports on it. */
class SettingActivity$2 implements Runnable {
    final SettingActivity activity;

    SettingActivity$2(SettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DataCacheManager.clearAllCache(activity);
        activity.runOnUiThread(new SettingActivity$2$1(this));
    }
}
