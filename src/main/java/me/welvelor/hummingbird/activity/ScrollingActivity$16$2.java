package me.welvelor.hummingbird.activity;

class ScrollingActivity$16$2 implements Runnable {

    final ScrollingActivity$16 outer;

    ScrollingActivity$16$2(ScrollingActivity$16 outer) {
        this.outer = outer;
    }

    public void run() {
        // Recounts how many LAN devices are online.
        this.outer.activity.updateLanDeviceOnlineCount();
    }
}
