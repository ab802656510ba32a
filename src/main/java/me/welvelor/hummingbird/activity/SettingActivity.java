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
        tvCacheSize.setText(DataCacheManager.getTotalCacheSize(this));
        findViewById(R.id.layout_clear_cache).setOnClickListener(v -> new Thread(new SettingActivity$2(this)).start());
    }

    static TextView access$000(SettingActivity activity) {
        return activity.tvCacheSize;
    }
}
