package me.welvelor.hummingbird.activity;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.util.DataCacheManager;

class SettingActivity$2$1 implements Runnable {

    final SettingActivity$2 outer;

    SettingActivity$2$1(SettingActivity$2 outer) {
        this.outer = outer;
    }

    public void run() {
        // The toast comes first. The cache size label is then recomputed, and if that throws, the
        // trace is printed and the label keeps its old text.
        this.outer.activity.showToast(this.outer.activity.getString(R.string.clear_cache));

        try {
            SettingActivity.access$000(this.outer.activity).setText(DataCacheManager.getTotalCacheSize(this.outer.activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
