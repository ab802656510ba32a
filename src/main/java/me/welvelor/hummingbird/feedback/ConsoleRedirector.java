/*
 * Collects web console messages into a capped list while counting every call, then sends them with
 * device, OS, app and user details as one JSON feedback message through the SDK. Callers add lines
 * with console, check shouldUpload, and then call upload. upload does not reset anything, so clear
 * must be called to empty the list and zero the counter before a new batch.
 */
package me.welvelor.hummingbird.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.common.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.util.Log;
import me.welvelor.hummingbird.util.RomUtil;
import me.welvelor.sdk.Hekr;
import me.welvelor.sdk.utils.OsUtil;

import org.json.JSONObject;

public class ConsoleRedirector {
    private static final String TAG = "ConsoleRedirector";
    private List<String> mLogs;
    private int mCount = 0;
    private Context mContext;

    public ConsoleRedirector(Context context) {
        this.mContext = context.getApplicationContext();
        mLogs = new ArrayList<>();
    }

    public void console(String sourceid, int lineno, String message) {
        // The check runs before the add, so up to 51 entries are kept: an add at size 50 still
        // happens. mCount grows on every call, even for dropped messages. For example, 60 calls
        // store 51 lines and report count 60.
        if (mLogs.size() <= 50) {
            mLogs.add("Source id: " + sourceid + ", line: " + lineno +
                ", message: " + message + "\n");
        }
        mCount++;
    }

    public void clear() {
        mLogs.clear();
        mCount = 0;
    }

    /**
     * Looks only at the stored lines, not at mCount. After clear it returns false until console is
     * called again.
     */
    public boolean shouldUpload() {
        return mLogs.size() > 0;
    }

    public void upload(String ua, String mid, String devTid, String url) {
        JSONObject objRoot = new JSONObject();
        JSONObject objOS = new JSONObject();
        JSONObject objVersion = new JSONObject();
        try {
            objRoot.put("phoneType", TextUtils.concat(Build.BRAND, " ", OsUtil.getSystemModel()));
            objOS.put("type", "Android");
            objOS.put("version", OsUtil.getSystemVersion());
            objOS.put("display", Build.DISPLAY);
            objOS.put("fingerprint", Build.FINGERPRINT);
            objOS.put("romVersion", RomUtil.getVersion());
            objRoot.put("os", objOS);
            objRoot.put("userAgent", ua);
            objVersion.put("code", String.valueOf(PackageUtil.getAppVersionCode(mContext)));
            objVersion.put("name", PackageUtil.getAppPackageInfo(mContext).versionName);
            objVersion.put("sdkVersion", "2.0.0");
            objRoot.put("appVersion", objVersion);
            objRoot.put("mid", mid);
            objRoot.put("devTid", devTid);
            objRoot.put("url", url);
            objRoot.put("log", getLogInfo());
            // Any exception thrown while building the JSON, here or above, goes to the catch
            // below, so nothing is sent for that attempt.
            objRoot.put("uid", Hekr.getHekrUser().getUserId());
            objRoot.put("userType", "user");
            objRoot.put("count", mCount);

            String content = objRoot.toString();
            HekrUserAction.getInstance(mContext).webFeedback(mContext, TAG, content, "Android Web Feedback", null, new HekrUser.FeedbackListener() {

                @Override
                public void feedbackSuccess() {
                    Log.d(TAG, "Web info upload success");
                }

                @Override
                public void feedFail(int code) {
                    Log.d(TAG, "Web info upload fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each stored entry already ends in "\n" and another is added here, so entries come out
     * separated by a blank line.
     */
    private String getLogInfo() {
        StringBuilder sb = new StringBuilder();
        for (String content: mLogs) {
            sb.append(content);
            sb.append("\n");
        }
        return sb.toString();
    }
}
