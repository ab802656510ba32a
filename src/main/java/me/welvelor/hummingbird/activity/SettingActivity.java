/*
 * Shows the total cache size from DataCacheManager, and clears the cache when its row is tapped.
 * Clearing runs on a new thread in ClearCacheTask. That task then posts CacheClearedTask to the
 * main thread, which shows a toast and recomputes the size label.
 */
package me.welvelor.hummingbird.activity;

import android.os.Bundle;
import android.widget.TextView;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseActivity;
import me.welvelor.hummingbird.util.DataCacheManager;

/** Shows the cache size; the clear-cache row clears it in the background. */
public class SettingActivity extends BaseActivity {
    private TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        // The size is computed once here and again only after a clear.
        tvCacheSize.setText(DataCacheManager.getTotalCacheSize(this));
        // Each tap starts a separate thread with its own ClearCacheTask.
        findViewById(R.id.layout_clear_cache).setOnClickListener(v -> new Thread(new ClearCacheTask(this)).start());
    }

    /** Clears the cache off the main thread, then reports on it. */
    static class ClearCacheTask implements Runnable {
        final SettingActivity activity;

        ClearCacheTask(SettingActivity activity) {
            this.activity = activity;
        }

        public void run() {
            DataCacheManager.clearAllCache(activity);
            // Views may be touched only on the main thread, so the toast and label update are
            // posted back instead of run here.
            activity.runOnUiThread(new CacheClearedTask(this));
        }
    }

    static class CacheClearedTask implements Runnable {

        final ClearCacheTask outer;

        CacheClearedTask(ClearCacheTask outer) {
            this.outer = outer;
        }

        public void run() {
            // The toast comes first. The cache size label is then recomputed, and if that throws, the
            // trace is printed and the label keeps its old text.
            this.outer.activity.showToast(this.outer.activity.getString(R.string.clear_cache));

            try {
                this.outer.activity.tvCacheSize.setText(DataCacheManager.getTotalCacheSize(this.outer.activity));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
