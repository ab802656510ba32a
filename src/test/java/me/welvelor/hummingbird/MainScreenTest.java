/*
 * Drives ScrollingActivity under Robolectric against the SDK state in `sdk`, which each test fills
 * before launch() so that the activity's first loads find it. signIn runs before every test, so
 * every call passes the login check until a test sets sdk.user to null. The tests cover paging and
 * pull-to-refresh of the device list, the default devices shown to an account with none, alerts
 * raised by pushes posted on EventBus, LAN changes reported from another thread, renaming a folder
 * by long press, and group cleanup and logout.
 */
package me.welvelor.hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.DefaultDeviceBean;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.FolderBean;
import me.welvelor.hekrsdk.bean.GroupBean;
import me.welvelor.hekrsdk.event.LogoutEvent;
import me.welvelor.hekrsdk.event.PushEvent;
import me.welvelor.hummingbird.activity.ScrollingActivity;

/** The main screen on devices, folders and groups held by the SDK stand-in. */
public class MainScreenTest extends AppTest {

    @Before
    public void signIn() {
        // An account with a phone and a password but no email; tests that need the not-logged-in
        // path set it back to null.
        sdk.user = new HekrUser("u1", "13800000001", null, "pw");
    }

    /**
     * Device i gets devTid "dev" + i and the name "Lamp " + i, all in folder f1, so later asserts
     * can name rows such as "Lamp 24" or "Lamp 0 / Cellar".
     */
    private void addDevices(int count) {
        for (int i = 0; i < count; i++) {
            DeviceBean device = new DeviceBean(null, "http://device.test/" + i, null, "Lamp " + i, null, null);
            device.setDevTid("dev" + i);
            device.setFolderId("f1");
            sdk.devices.add(device);
        }
    }

    private ScrollingActivity launch() {
        return start(Robolectric.buildActivity(ScrollingActivity.class)).get();
    }

    private static RecyclerView list(ScrollingActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void pullToRefresh(ScrollingActivity activity) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, and setRefreshing(true) does
        // not call it, so the private field is read by name; if the support library renames it,
        // this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The SDK's answers are posted to the main thread, so the list only changes after this.
        idle();
    }

    @Test
    public void devicesLoadByPageAndRefreshReplacesThem() throws Exception {
        addDevices(25);
        ScrollingActivity activity = launch();
        RecyclerView devices = list(activity, R.id.rv_devices);
        // With 25 devices the first load shows 20, so the next 5 must come from a second page.
        assertEquals(20, devices.getAdapter().getItemCount());
        // Scrolling to the 20th row (index 19), the last one loaded, makes the activity ask for
        // the next page, which brings the total to 25.
        devices.scrollToPosition(19);
        idle();
        assertEquals(25, devices.getAdapter().getItemCount());
        assertEquals("Lamp 24", name(row(devices, 24)));

        // dev0 is dropped before refreshing: the result of 20 rows starting at "Lamp 1" shows that
        // a refresh replaces the list and starts again from page 0, rather than appending.
        sdk.devices.remove(0);
        pullToRefresh(activity);
        assertEquals(20, devices.getAdapter().getItemCount());
        assertEquals("Lamp 1", name(row(devices, 0)));

        // Tapping a row starts the device page with the DeviceBean in the "EXTRA_DEVICE" extra.
        tap(row(devices, 0));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("dev1", ((DeviceBean) page.getSerializableExtra("EXTRA_DEVICE")).getDevTid());

        // Without a user the device load fails; the activity must show a toast and also stop the
        // refresh spinner, or it would spin forever.
        sdk.user = null;
        pullToRefresh(activity);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void anAccountWithoutDevicesSeesTheDefaultOnes() {
        // The first four names are shown translated, as the names array below gives them, while
        // "Fan" is shown unchanged.
        for (String name : new String[]{"智能空气净化器", "炫彩氛围球泡灯", "智能窗帘电机", "智能插座", "Fan"}) {
            sdk.defaultDevices.add(new DefaultDeviceBean(null, "http://default.test/", null, name, null, null));
        }
        ScrollingActivity activity = launch();
        RecyclerView defaults = list(activity, R.id.rv_default_devices);
        // The default list is visible because sdk.devices is empty in this test.
        assertEquals(View.VISIBLE, defaults.getVisibility());
        String[] names = {"Smart air purifier", "Colour mood bulb", "Smart curtain motor", "Smart socket", "Fan"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(row(defaults, i)));
        }
        tap(row(defaults, 2));
        DeviceBean device = (DeviceBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("EXTRA_DEVICE");
        // The device passed to the page keeps the untranslated name, not the one shown in the row.
        assertEquals("智能窗帘电机", device.getDeviceName());
    }

    private static void push(String devTid) {
        // The push body carries the device id, the notify type "alarm" and the message "Smoke"
        // that the alert shows.
        EventBus.getDefault().post(new PushEvent("{\"devTid\":\"" + devTid + "\",\"notifyType\":\"alarm\",\"msg\":\"Smoke\"}", 0));
        idle();
    }

    /** One alert per notify type at a time: cancel and dismiss let the next show, confirm opens the device. */
    @Test
    public void pushAlerts() {
        addDevices(2);
        ScrollingActivity activity = launch();
        push("dev0");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Smoke", shadowOf(first).getMessage().toString());
        push("dev1");
        // While an alarm alert is open, a second alarm push shows no new dialog, so the latest
        // dialog is still the first.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // Cancelling, like the negative button below, lets the next push of that type open a new
        // alert.
        first.cancel();
        idle();
        push("dev1");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        tap(second.getButton(AlertDialog.BUTTON_NEGATIVE));
        push("dev1");
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(second, third);
        // The positive button opens the pushed device's page, passing the one pending push message
        // in "EXTRA_PUSH_MESSAGES".
        tap(third.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("dev1", ((DeviceBean) page.getSerializableExtra("EXTRA_DEVICE")).getDevTid());
        assertEquals(1, page.getStringArrayListExtra("EXTRA_PUSH_MESSAGES").size());

        // No device has devTid "dev9", so confirming cannot happen and a "Not found" toast is
        // shown instead.
        push("dev9");
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lanChangesRedrawAndRecount() throws Exception {
        addDevices(3);
        ScrollingActivity activity = launch();
        // setLanOnline runs on its own thread, as LAN changes do, so the activity must move its
        // redraw onto the main thread; join and then idle let that posted work run before the
        // asserts.
        Thread lan = new Thread(() -> {
            sdk.setLanOnline("dev0", true);
            sdk.setLanOnline("dev2", true);
        });
        lan.start();
        lan.join();
        idle();
        // Two of the three devices are online, so the count reads 2 and row 2 (dev2) gets the
        // "(LAN)" suffix.
        assertEquals("Online in the LAN: 2", ((TextView) activity.findViewById(R.id.tv_lan_count)).getText().toString());
        assertTrue(name(row(list(activity, R.id.rv_devices), 2)).endsWith("(LAN)"));
    }

    private void rename(RecyclerView folders, int position, String name) {
        // A long press on a folder row opens a dialog whose view is an EditText, and the positive
        // button confirms the new name.
        row(folders, position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void renamingAFolder() {
        addDevices(1);
        sdk.folders.addAll(Arrays.asList(new FolderBean("f1", "Kitchen"), new FolderBean("f2", "Hall")));
        ScrollingActivity activity = launch();
        RecyclerView folders = list(activity, R.id.rv_folders);
        rename(folders, 0, "Cellar");
        // The rename reaches the SDK's folder, the folder row and the folder part of the device
        // row "Lamp 0 / Cellar".
        assertEquals("Cellar", sdk.folders.get(0).getFolderName());
        assertEquals("Cellar", name(row(folders, 0)));
        assertEquals("Lamp 0 / Cellar", name(row(list(activity, R.id.rv_devices), 0)));

        // f2 is removed from the SDK while its row still shows "Hall", so the rename is answered
        // with not found; the toast appears and the row keeps its old name.
        sdk.folders.remove(1);
        rename(folders, 1, "Porch");
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertEquals("Hall", name(row(folders, 1)));
    }

    @Test
    public void groupsWithoutDevicesOfTheAccountAreDeletedAndLogoutCloses() {
        addDevices(2);
        // "kept" holds dev1, which the account owns, next to an unknown id; "stale" holds only
        // unknown ids, so launching deletes "stale" and keeps "kept".
        sdk.groups.add(new GroupBean("kept", Arrays.asList("gone", "dev1")));
        sdk.groups.add(new GroupBean("stale", Collections.singletonList("gone")));
        ScrollingActivity activity = launch();
        assertEquals(1, sdk.groups.size());
        assertEquals("kept", sdk.groups.get(0).getGroupId());

        // LogoutEvent(false) leaves the screen open, while LogoutEvent(true) finishes it.
        EventBus.getDefault().post(new LogoutEvent(false));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new LogoutEvent(true));
        assertTrue(activity.isFinishing());
    }
}
