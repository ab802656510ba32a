package me.welvelor.hummingbird.activity;

import android.util.Log;

class ScrollingActivity$16$1 implements Runnable {
    final ScrollingActivity$16 outer;

    ScrollingActivity$16$1(ScrollingActivity$16 outer) {
        this.outer = outer;
    }

    public void run() {
        // Skipped while the adapter is null. Otherwise all rows are redrawn to reflect the changed
        // LAN state.
        if (ScrollingActivity.access$2000(this.outer.activity) != null) {
            Log.d(ScrollingActivity.TAG, "Device state changed in lan");
            ScrollingActivity.access$2000(this.outer.activity).notifyDataSetChanged();
        }

    }
}
