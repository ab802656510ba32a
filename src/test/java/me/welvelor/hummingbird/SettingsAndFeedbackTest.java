/*
 * Checks two screens against the SDK state in `sdk`: SettingActivity shows the size of the cache
 * and clears it, and CrossWalkViewActivity loads a device page with its push messages and sends
 * the page's console output as feedback. open() builds the device page with a signed-in user and a
 * device whose devTid, mid and user id the feedback must carry; console() feeds lines to the
 * WebChromeClient the activity installed, and pausing the page sends what has been collected.
 */
package me.welvelor.hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hummingbird.activity.CrossWalkViewActivity;
import me.welvelor.hummingbird.activity.SettingActivity;

public class SettingsAndFeedbackTest extends AppTest {

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        // 50,000 bytes under the cache's images folder make the shown size differ from zero.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            out.write(new byte[50000]);
        }
        SettingActivity activity = start(Robolectric.buildActivity(SettingActivity.class)).get();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        // The expected text is the formatter's output for 0 in the activity's own locale, so the
        // assert does not depend on units or language.
        String zero = Formatter.formatFileSize(activity, 0);
        assertNotEquals(zero, size.getText().toString());
        activity.findViewById(R.id.layout_clear_cache).performClick();
        // Clearing does not finish within one idle, so the test polls for the toast up to 500
        // times 10 ms, that is 5 s, idling the main looper each round.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(zero, size.getText().toString());
    }

    private ActivityController<CrossWalkViewActivity> open(ArrayList<String> pushMessages) {
        // The user id "u7" is what the feedback's "uid" must carry.
        sdk.user = new HekrUser("u7", null, null, null);
        DeviceBean device = new DeviceBean(null, "http://device.test/page.html", null, "Lamp", null, null);
        device.setDevTid("dev7");
        device.setMid("mid7");
        // The same extra keys the main screen puts on the intent when it opens a device.
        Intent intent = new Intent().putExtra("EXTRA_DEVICE", device).putStringArrayListExtra("EXTRA_PUSH_MESSAGES", pushMessages);
        return start(Robolectric.buildActivity(CrossWalkViewActivity.class, intent));
    }

    private static WebView webView(ActivityController<CrossWalkViewActivity> page) {
        // The WebView is the first child of the content frame, so the activity must set it as its
        // whole content view.
        return (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void console(ActivityController<CrossWalkViewActivity> page, int lines) {
        for (int i = 1; i <= lines; i++) {
            // Each message is given to the WebChromeClient the activity installed, as the page's
            // console would give it; line i has the text "line " + i and line number i.
            shadowOf(webView(page)).getWebChromeClient().onConsoleMessage(new ConsoleMessage("line " + i, "app.js", i, ConsoleMessage.MessageLevel.LOG));
        }
    }

    @Test
    public void consoleLinesAreSentAsOneFeedbackWhenThePageIsLeft() throws Exception {
        ActivityController<CrossWalkViewActivity> page = open(new ArrayList<>(Arrays.asList("{\"msg\":\"Smoke\"}")));
        // The push messages are passed to the page in a "push=" query parameter after its address.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("http://device.test/page.html?push="));
        console(page, 3);
        // Leaving the page sends the collected lines as a single feedback, whose answer arrives
        // after idle.
        page.pause();
        idle();
        assertEquals(1, sdk.feedback.size());
        JSONObject feedback = new JSONObject(sdk.feedback.get(0));
        assertEquals(3, feedback.getInt("count"));
        assertEquals("dev7", feedback.getString("devTid"));
        assertEquals("mid7", feedback.getString("mid"));
        assertEquals("u7", feedback.getString("uid"));
        assertTrue(feedback.getString("log").contains("Source id: app.js, line: 3, message: line 3"));

        // A second pause with no new lines sends nothing, so the list still holds one entry.
        page.resume().pause();
        assertEquals("nothing new, nothing sent", 1, sdk.feedback.size());
    }

    /** At most 51 lines are kept, while the count has them all. */
    @Test
    public void feedbackKeepsAtMost51LinesButCountsAll() throws Exception {
        ActivityController<CrossWalkViewActivity> page = open(null);
        console(page, 60);
        page.pause();
        idle();
        JSONObject feedback = new JSONObject(sdk.feedback.get(0));
        assertEquals(60, feedback.getInt("count"));
        // Entries are separated by a blank line; of the 60 lines, 51 remain in "log" while "count"
        // still says 60.
        assertEquals(51, feedback.getString("log").split("\n\n").length);
    }
}
