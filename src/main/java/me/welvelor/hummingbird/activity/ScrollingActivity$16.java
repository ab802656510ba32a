package me.welvelor.hummingbird.activity;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.DeviceBean;

/** A LAN change redraws the device rows and recounts, on the main thread. */
class ScrollingActivity$16 implements HekrUser.LanStateListener {
    final ScrollingActivity activity;

    ScrollingActivity$16(ScrollingActivity activity) {
        this.activity = activity;
    }

    public void onLanStateChanged(DeviceBean device) {
        activity.runOnUiThread(new ScrollingActivity$16$1(this));
        activity.runOnUiThread(new ScrollingActivity$16$2(this));
    }
}
