/*
 * Keeps the application in a static field for code that has no Context, and sets up the image
 * loader once per process.
 */
package me.welvelor.hummingbird.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HummingbirdApplication extends Application {
    private static Context context;

    /** The application context, for the static helpers that have none. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
