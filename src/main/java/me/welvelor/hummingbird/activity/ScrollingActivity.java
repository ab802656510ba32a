/*
 * Lists the account's devices in pages of PAGE_SIZE, with folder names added to each row label.
 * When the account has none, it shows a list of default devices instead. It also counts devices
 * online in the LAN and raises alerts for push messages. refresh asks HekrUserAction for page 0
 * and the folders; DevicesListener feeds each answered page into addDevices, and scrolling to the
 * end of a full page asks for the next one. useCache and addMoreLoading are shared between each
 * request and its listener. Push alerts are tracked in three parallel lists that the show, cancel,
 * dismiss and view handlers add to and remove from. EventBus and the LAN listener are registered
 * in onCreate and released in onDestroy.
 */
package me.welvelor.hummingbird.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.bean.DefaultDeviceBean;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.FolderBean;
import me.welvelor.hekrsdk.bean.GroupBean;
import me.welvelor.hekrsdk.event.LogoutEvent;
import me.welvelor.hekrsdk.event.PushEvent;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseActivity;
import me.welvelor.hummingbird.util.HekrCommandUtil;
import me.welvelor.hummingbird.util.PushAgent;
import me.welvelor.hummingbird.widget.TitleMessageDoubleButtonAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the account's devices page by page, its folders, the default devices when it
 * has none, the count of devices online in the LAN, and push alerts. The listeners and dialogs it
 * hands out are its nested classes.
 */
public class ScrollingActivity extends BaseActivity {
    /**
     * Shared log tag, also used by the static nested listeners.
     */
    public static final String TAG = "ScrollingActivity";
    /**
     * Sent with every getDevices call. A page shorter than this is taken as the last page.
     */
    static final int PAGE_SIZE = 20;

    /** Set while page 0 loads: its devices replace the list instead of being appended. */
    boolean useCache;
    /**
     * Set when a page request is sent and reset when its answer comes, success or failure. The
     * scroll listener asks for no page while it is set.
     */
    boolean addMoreLoading;
    /**
     * Backing list of deviceAdapter, read by the nested listeners too, so every change must be
     * followed by notifyDataSetChanged.
     */
    final List<DeviceBean> mAllDevices = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    private HekrUserAction hekrUserAction;
    /**
     * One listener answers every page request. It reads useCache when the answer arrives, so the
     * value set by the latest loadDevices applies.
     */
    private final DevicesListener devicesListener = new DevicesListener(this);
    /**
     * Backing list of folderAdapter, also read by deviceLabel to add folder names to device rows.
     */
    private final List<FolderBean> folders = new ArrayList<>();
    private CommonAdapter<DeviceBean> deviceAdapter;
    private CommonAdapter<FolderBean> folderAdapter;
    private RecyclerView defaultDeviceList;
    private TextView tvLanCount;
    /**
     * Also used by DefaultDeviceAdapter; loading, empty and failed images all show ic_device.
     */
    private DisplayImageOptions options;
    /** Notify types, push events and dialogs of the push alerts on screen. */
    private final List<String> notifyTypes = new ArrayList<>();
    private final List<PushEvent> pushEvents = new ArrayList<>();
    private final List<TitleMessageDoubleButtonAlertDialog> dialogs = new ArrayList<>();

    /**
     * The list is replaced in place so folderAdapter keeps its backing list. The device adapter is
     * notified too, because row labels include folder names.
     */
    private final HekrUser.GetFoldersListener foldersListener = new HekrUser.GetFoldersListener() {
        @Override
        public void getFoldersSuccess(List<FolderBean> list) {
            folders.clear();
            folders.addAll(list);
            folderAdapter.notifyDataSetChanged();
            deviceAdapter.notifyDataSetChanged();
        }

        @Override
        public void getFoldersFail(int errorCode) {
            Log.d(TAG, "Get folders fail: " + errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        hekrUserAction = HekrUserAction.getInstance(this);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_device)
                .showImageForEmptyUri(R.drawable.ic_device).showImageOnFail(R.drawable.ic_device).build();
        tvLanCount = findViewById(R.id.tv_lan_count);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh reloads page 0 and the folders. The spinner stops in addDevices or in
        // getDevicesFail.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        deviceAdapter = new CommonAdapter<DeviceBean>(this, R.layout.item_device, mAllDevices) {
            @Override
            public void convert(ViewHolder holder, DeviceBean device) {
                holder.setText(R.id.tv_name, deviceLabel(device));
                ImageLoader.getInstance().displayImage(device.getLogo(), (ImageView) holder.getView(R.id.img_icon), options);
                // A row tap passes no push messages, so the device page gets no push parameter.
                holder.itemView.setOnClickListener(v -> openDevice(device, null));
            }
        };
        RecyclerView deviceList = findViewById(R.id.rv_devices);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(deviceAdapter);
        deviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for only after a full page.
                if (!addMoreLoading && !recyclerView.canScrollVertically(1) && !mAllDevices.isEmpty() && mAllDevices.size() % PAGE_SIZE == 0) {
                    // Pages count from 0, so 40 loaded devices ask for page 40 / 20 = 2, the third
                    // page. A last page of exactly 20 leads to one more request, which returns an
                    // empty page.
                    loadDevices(mAllDevices.size() / PAGE_SIZE);
                }
            }
        });

        folderAdapter = new CommonAdapter<FolderBean>(this, R.layout.item_device, folders) {
            @Override
            public void convert(ViewHolder holder, FolderBean folder) {
                holder.setText(R.id.tv_name, folder.getFolderName());
                // Folder rows react only to a long press, which opens the rename dialog.
                holder.itemView.setOnLongClickListener(v -> {
                    renameFolder(folder);
                    return true;
                });
            }
        };
        RecyclerView folderList = findViewById(R.id.rv_folders);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);
        defaultDeviceList = findViewById(R.id.rv_default_devices);
        // This list gets no adapter until addDevices finds the account has no devices.
        defaultDeviceList.setLayoutManager(new LinearLayoutManager(this));

        hekrUserAction.setLanStateListener(new LanChangeListener(this));
        // Push and logout events are delivered from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // DevicesListener dismisses this dialog on either outcome of the page 0 request.
        showProgress();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        hekrUserAction.setLanStateListener(null);
        super.onDestroy();
    }

    private void refresh() {
        // Page 0 sets useCache, so its answer replaces the list instead of being appended.
        loadDevices(0);
        hekrUserAction.getFolders(foldersListener);
    }

    private void loadDevices(int page) {
        // Every later page clears the flag again, so only a page 0 answer replaces the list.
        useCache = page == 0;
        addMoreLoading = true;
        hekrUserAction.getDevices(page, PAGE_SIZE, devicesListener);
    }

    /**
     * Adds a loaded page. An account without devices is shown the default devices; once the last
     * page is in, groups none of whose devices are left are deleted.
     */
    void addDevices(List<DeviceBean> devices) {
        // Stops the pull-to-refresh spinner for every answered page, not only for refreshes.
        swipeRefreshLayout.setRefreshing(false);
        mAllDevices.addAll(devices);
        deviceAdapter.notifyDataSetChanged();
        // Recounted after every page, because the count runs over the whole loaded list.
        updateLanDeviceOnlineCount();
        // The default list shows only while no real device is loaded. Any later page with devices
        // hides it again.
        defaultDeviceList.setVisibility(mAllDevices.isEmpty() ? View.VISIBLE : View.GONE);
        if (mAllDevices.isEmpty()) {
            // The default devices are fetched, and a new adapter set, each time a page leaves the
            // list empty.
            hekrUserAction.getDefaultDevices(list -> defaultDeviceList.setAdapter(
                    new DefaultDeviceAdapter(devicesListener, this, R.layout.item_device, list)));
        }
        // A short page is the last one. 45 devices arrive as 20, 20 and 5, and the cleanup runs
        // after the 5; an account with no devices runs it after page 0.
        if (devices.size() < PAGE_SIZE) {
            hekrUserAction.getGroups(new GroupCleanupListener(this));
        }
    }

    private String deviceLabel(DeviceBean device) {
        String label = device.getDeviceName();
        for (FolderBean folder : folders) {
            if (folder.getFolderId().equals(device.getFolderId())) {
                // Each folder whose id equals the device's folder id appends " / " and its name,
                // so a device "Lamp" in folder "Home" reads "Lamp / Home".
                label += " / " + folder.getFolderName();
            }
        }
        // The LAN-online suffix depends on the device's current state, so redrawing the rows
        // refreshes it.
        return device.isLanOnline() ? label + " " + getString(R.string.lan_online) : label;
    }

    /**
     * Only devices on pages already loaded are counted.
     */
    void updateLanDeviceOnlineCount() {
        int count = 0;
        for (DeviceBean device : mAllDevices) {
            if (device.isLanOnline()) {
                count++;
            }
        }
        tvLanCount.setText(getString(R.string.lan_online_count, count));
    }

    void showErrorMsg(int errorCode) {
        // Used by the nested listeners to report failed requests.
        showToast(HekrCommandUtil.errorCode2Msg(errorCode));
    }

    private void openDevice(DeviceBean device, ArrayList<String> pushMessages) {
        Intent intent = new Intent(this, CrossWalkViewActivity.class);
        intent.putExtra("EXTRA_DEVICE", device);
        // A null list is stored as null, and the device page then adds no push parameter.
        intent.putStringArrayListExtra("EXTRA_PUSH_MESSAGES", pushMessages);
        startActivity(intent);
    }

    private void renameFolder(FolderBean folder) {
        EditText editText = new EditText(this);
        // The field is filled with the current name, so OK without editing sends the same name.
        editText.setText(folder.getFolderName());
        new AlertDialog.Builder(this).setTitle(R.string.rename_folder).setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new RenameFolderClickListener(this, folder, editText)).show();
    }

    /** A push message: its device is fetched and an alert shown, one per notify type at a time. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent event) {
        try {
            // notifyType and devTid are required strings: if either is missing, JSONException is
            // thrown and the message is only logged. msg is optional, and optString gives an empty
            // string when it is absent.
            JSONObject json = new JSONObject(event.getPushJsonMessage());
            String notifyType = json.getString("notifyType");
            // notifyTypes holds only types whose alert is on screen. A second message of such a
            // type is ignored until that alert is cancelled, dismissed or viewed.
            if (!notifyTypes.contains(notifyType)) {
                hekrUserAction.getDevice(json.getString("devTid"), new PushDeviceListener(this, notifyType, json.optString("msg"), event));
            }
        } catch (JSONException e) {
            Log.d(TAG, "Bad push message: " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Only a logout event closes the screen; other LogoutEvents are ignored.
        if (event.isLogout()) {
            finish();
        }
    }

    /** Opens the device page with the earlier push messages and then this one. */
    private void openDeviceFromPush(String pushJsonMessage, int errno, DeviceBean device, List<PushEvent> events) {
        ArrayList<String> messages = new ArrayList<>();
        for (PushEvent event : events) {
            messages.add(event.getPushJsonMessage());
        }
        // Earlier events keep their order and this message goes last: recorded A and B plus
        // message C give [A, B, C].
        messages.add(pushJsonMessage);
        openDevice(device, messages);
    }

    /** Deletes each group none of whose devices the account still has. */
    static class GroupCleanupListener implements HekrUser.GetGroupsListener {
        final ScrollingActivity activity;

        GroupCleanupListener(ScrollingActivity activity) {
            this.activity = activity;
        }

        public void getGroupsSuccess(List<GroupBean> groups) {
            // Built when the answer arrives, from every device loaded so far.
            Set<String> devTids = new HashSet<>();
            for (DeviceBean device : activity.mAllDevices) {
                devTids.add(device.getDevTid());
            }
            for (GroupBean group : groups) {
                // disjoint is true when the group shares no tid with the loaded devices. A group
                // with an empty tid list is disjoint too, so it is deleted as well.
                if (Collections.disjoint(group.getDevTids(), devTids)) {
                    // Each deletion is its own request, and its listener only logs.
                    HekrUserAction.getInstance(activity).deleteGroup(group.getGroupId(), new DeleteGroupListener(this, group));
                }
            }
        }

        public void getGroupsFail(int errorCode) {
            Log.d(ScrollingActivity.TAG, "Get groups fail: " + errorCode);
        }
    }

    static class DeleteGroupListener implements HekrUser.OperationGroupListener {

        final GroupCleanupListener outer;
        final GroupBean groupBean;

        DeleteGroupListener(GroupCleanupListener outer, GroupBean groupBean) {
            this.outer = outer;
            this.groupBean = groupBean;
        }

        /**
         * Both outcomes are only logged, and nothing in the UI changes. The success log includes the
         * deleted group's id.
         */
        public void OperationSuccess() {
            Log.d(ScrollingActivity.TAG, "Delete group success: " + this.groupBean.getGroupId());
        }

        public void OperationGroupFail(int errorCode) {
            Log.d(ScrollingActivity.TAG, "Delete group fail: " + errorCode);
        }
    }

    /**
     * Besides answering page requests, it gives DefaultDeviceAdapter its way to the activity.
     */
    static class DevicesListener implements HekrUser.GetDevicesListener {
        final ScrollingActivity activity;

        DevicesListener(ScrollingActivity activity) {
            this.activity = activity;
        }

        public void getDevicesSuccess(List<DeviceBean> devices) {
            // On success, mAllDevices is cleared first when useCache is set, so the fetched devices
            // replace cached ones instead of being appended.
            this.activity.dismissProgress();
            if (this.activity.useCache) {
                this.activity.mAllDevices.clear();
            }

            this.activity.addDevices(devices);
            // Resetting this flag lets the next page load start.
            this.activity.addMoreLoading = false;
        }

        public void getDevicesFail(int errorCode) {
            // dismissProgress does nothing when the dialog was never created, so failures of later
            // pages can call it too.
            this.activity.dismissProgress();
            // On failure, the refresh spinner is stopped here as well.
            this.activity.swipeRefreshLayout.setRefreshing(false);
            this.activity.addMoreLoading = false;
            // The error code is turned into a message by HekrCommandUtil and shown as a toast.
            this.activity.showErrorMsg(errorCode);
        }
    }

    /**
     * Adapter for the default device list. Each row shows a localized name and the logo, and a tap
     * opens the device page.
     */
    static class DefaultDeviceAdapter extends CommonAdapter<DefaultDeviceBean> {

        final DevicesListener outer;

        DefaultDeviceAdapter(DevicesListener listener, Context context, int layoutId, List<DefaultDeviceBean> datas)
        {
            super(context, layoutId, datas);
            this.outer = listener;
        }

        public void convert(ViewHolder holder, final DefaultDeviceBean bean)
        {
            String deviceName = bean.getDeviceName();
            // A null name skips the mapping and is set on the row as it is.
            if(deviceName != null)
            {
                // Map the built-in default device names to localized strings; other names stay as
                // they are.
                switch(deviceName)
                {
                    case "智能空气净化器":
                        deviceName = this.outer.activity.getString(R.string.default_devices_1);
                        break;
                    case "炫彩氛围球泡灯":
                        deviceName = this.outer.activity.getString(R.string.default_devices_2);
                        break;
                    case "智能窗帘电机":
                        deviceName = this.outer.activity.getString(R.string.default_devices_3);
                        break;
                    case "智能插座":
                        deviceName = this.outer.activity.getString(R.string.default_devices_4);
                }
            }

            holder.setText(R.id.tv_name, deviceName);
            ImageView icon = holder.getView(R.id.img_icon);
            // Uses the activity's options, so default rows get the same ic_device placeholder.
            ImageLoader.getInstance().displayImage(bean.getLogo(), icon, this.outer.activity.options);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    // The bean is built from the raw device name, not the localized label shown in the
                    // row.
                    DeviceBean deviceBean = new DeviceBean(bean.getLogo(), bean.getAndroidH5Page(), bean.getIosH5Page(), bean.getDeviceName(), bean.getDesc(), bean.getAndroidH5Zip());
                    deviceBean.setProductPublicKey("hekr");
                    deviceBean.setCtrlKey("hekr");
                    // No push messages are put, so the device page opens without a push parameter.
                    Intent intent = new Intent(DefaultDeviceAdapter.this.outer.activity, CrossWalkViewActivity.class);
                    intent.putExtra("EXTRA_DEVICE", deviceBean);
                    DefaultDeviceAdapter.this.outer.activity.startActivity(intent);
                }
            });
        }
    }

    /** Gets the device a push message names and shows the alert for it. */
    static class PushDeviceListener implements HekrUser.GetDevicesListener {
        final ScrollingActivity activity;
        /**
         * The notify type this alert claims in notifyTypes while it is on screen.
         */
        final String nowNotifyType;
        final String message;
        final PushEvent event;

        PushDeviceListener(ScrollingActivity activity, String nowNotifyType, String message, PushEvent event) {
            this.activity = activity;
            this.nowNotifyType = nowNotifyType;
            this.message = message;
            this.event = event;
        }

        public void getDevicesSuccess(List<DeviceBean> devices) {
            TitleMessageDoubleButtonAlertDialog dialog = new TitleMessageDoubleButtonAlertDialog(activity).builder();
            // The first device returned names the alert title.
            dialog.setTitle(devices.get(0).getDeviceName());
            dialog.setMsg(message);
            dialog.setOnCancelListener(new PushAlertCancelListener(this));
            dialog.setNegativeButton(activity.getString(R.string.dismiss), new PushAlertDismissListener(this));
            dialog.setPositiveButton(activity.getString(R.string.view_device), new PushAlertViewListener(this, devices));
            // PushAlertShowResult records the alert only if the dialog reports it was shown. An
            // alert that fails to show leaves its type free for the next push.
            dialog.show(new PushAlertShowResult(this, dialog));
        }

        public void getDevicesFail(int errorCode) {
            // Nothing is recorded on failure, so a later push of the same type can try again.
            activity.showErrorMsg(errorCode);
        }
    }

    static class PushAlertCancelListener implements DialogInterface.OnCancelListener {

        final PushDeviceListener outer;

        PushAlertCancelListener(PushDeviceListener outer) {
            this.outer = outer;
        }

        /**
         * Undoes what showResult recorded when the dialog appeared. It removes this notify type and
         * event, then drops the last recorded dialog.
         */
        public void onCancel(DialogInterface dialog) {
            // List.remove(Object) removes the first equal entry, so one copy each of this type and
            // this event goes.
            this.outer.activity.notifyTypes.remove(this.outer.nowNotifyType);
            this.outer.activity.pushEvents.remove(this.outer.event);
            // An empty or null dialog list is left alone.
            if(this.outer.activity.dialogs != null && !this.outer.activity.dialogs.isEmpty()) {
                this.outer.activity.dialogs.remove(this.outer.activity.dialogs.size() - 1);
            }

        }
    }

    static class PushAlertDismissListener implements View.OnClickListener {

        final PushDeviceListener outer;

        PushAlertDismissListener(PushDeviceListener outer) {
            this.outer = outer;
        }

        /**
         * Dismiss button. It undoes the bookkeeping from showResult in the same way as cancelling
         * does: this notify type and event are removed, and the last recorded dialog is dropped.
         */
        public void onClick(View view) {
            // These are the same removals the cancel listener makes.
            this.outer.activity.notifyTypes.remove(this.outer.nowNotifyType);
            this.outer.activity.pushEvents.remove(this.outer.event);
            if(this.outer.activity.dialogs != null && !this.outer.activity.dialogs.isEmpty()) {
                this.outer.activity.dialogs.remove(this.outer.activity.dialogs.size() - 1);
            }

        }
    }

    static class PushAlertViewListener implements View.OnClickListener {

        final PushDeviceListener outer;
        final List<DeviceBean> devicesLists;

        PushAlertViewListener(PushDeviceListener outer, List<DeviceBean> devicesLists) {
            this.outer = outer;
            this.devicesLists = devicesLists;
        }

        public void onClick(View view) {
            // Drops the most recently recorded event before the rest are handed on. This throws if no
            // event is recorded.
            this.outer.activity.pushEvents.remove(this.outer.activity.pushEvents.size() - 1);

            // Every recorded dialog is dismissed, newest first. Dismiss is skipped while the activity
            // is finishing.
            for(int i = this.outer.activity.dialogs.size() - 1; i >= 0; --i) {
                TitleMessageDoubleButtonAlertDialog dialog = this.outer.activity.dialogs.get(i);
                if(!this.outer.activity.isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            // Cleared after the loop so that no stale dialog is left for a later cancel or dismiss
            // to pop.
            this.outer.activity.dialogs.clear();
            PushAgent.clearAllNotify(this.outer.activity);
            // Needs a non-empty devicesLists, because it reads index 0. The events are passed in
            // before they are cleared below, so the call receives the remaining ones.
            this.outer.activity.openDeviceFromPush(this.outer.event.getPushJsonMessage(), this.outer.event.getErrno(), this.devicesLists.get(0), this.outer.activity.pushEvents);
            this.outer.activity.pushEvents.clear();
            // With all three lists empty, a push of any notify type can raise a new alert.
            this.outer.activity.notifyTypes.clear();
        }
    }

    static class PushAlertShowResult implements TitleMessageDoubleButtonAlertDialog.DialogShowResult {

        final PushDeviceListener outer;
        final TitleMessageDoubleButtonAlertDialog alertDialog;

        PushAlertShowResult(PushDeviceListener outer, TitleMessageDoubleButtonAlertDialog alertDialog) {
            this.outer = outer;
            this.alertDialog = alertDialog;
        }

        /**
         * Dialog, notify type and event are recorded only when the dialog was actually shown. The
         * cancel and dismiss handlers then find matching entries to remove.
         */
        public void showResult(boolean shown) {
            if(shown) {
                // The three lists grow together, one entry each per shown alert.
                this.outer.activity.dialogs.add(this.alertDialog);
                this.outer.activity.notifyTypes.add(this.outer.nowNotifyType);
                this.outer.activity.pushEvents.add(this.outer.event);
            }

        }
    }

    /** A LAN change redraws the device rows and recounts, on the main thread. */
    static class LanChangeListener implements HekrUser.LanStateListener {
        final ScrollingActivity activity;

        LanChangeListener(ScrollingActivity activity) {
            this.activity = activity;
        }

        public void onLanStateChanged(DeviceBean device) {
            // Both runnables go through runOnUiThread because they touch views. They run in the
            // order posted, so the redraw comes before the recount.
            activity.runOnUiThread(new RedrawDevices(this));
            activity.runOnUiThread(new RecountLanDevices(this));
        }
    }

    static class RedrawDevices implements Runnable {
        final LanChangeListener outer;

        RedrawDevices(LanChangeListener outer) {
            this.outer = outer;
        }

        public void run() {
            // Skipped while the adapter is null. Otherwise all rows are redrawn to reflect the changed
            // LAN state.
            if (this.outer.activity.deviceAdapter != null) {
                Log.d(ScrollingActivity.TAG, "Device state changed in lan");
                // deviceLabel rereads each device's LAN state, so redrawing every row updates the
                // suffixes.
                this.outer.activity.deviceAdapter.notifyDataSetChanged();
            }

        }
    }

    static class RecountLanDevices implements Runnable {

        final LanChangeListener outer;

        RecountLanDevices(LanChangeListener outer) {
            this.outer = outer;
        }

        public void run() {
            // Recounts how many LAN devices are online.
            this.outer.activity.updateLanDeviceOnlineCount();
        }
    }

    /** Renames the folder to the name typed in the dialog. */
    static class RenameFolderClickListener implements DialogInterface.OnClickListener {
        final ScrollingActivity activity;
        final FolderBean folder;
        final EditText editText;

        RenameFolderClickListener(ScrollingActivity activity, FolderBean folder, EditText editText) {
            this.activity = activity;
            this.folder = folder;
            this.editText = editText;
        }

        public void onClick(DialogInterface dialog, int which) {
            // Surrounding whitespace is removed before the name is sent.
            String newName = editText.getText().toString().trim();
            // RenameFolderResultListener dismisses the progress dialog on either outcome.
            activity.showProgress();
            HekrUserAction.getInstance(activity).renameFolder(folder.getFolderId(), newName, new RenameFolderResultListener(this, newName));
        }
    }

    static class RenameFolderResultListener implements HekrUser.RenameFolderListener {
        final RenameFolderClickListener outer;
        final String newName;

        RenameFolderResultListener(RenameFolderClickListener outer, String newName) {
            this.outer = outer;
            this.newName = newName;
        }

        /**
         * The local folder name changes only after the rename succeeds. Both adapters that show the
         * folder are then refreshed.
         */
        public void renameSuccess() {
            this.outer.activity.dismissProgress();
            // This FolderBean is the same object held in folders, so both lists show the new name
            // after the notifies below.
            this.outer.folder.setFolderName(this.newName);
            this.outer.activity.deviceAdapter.notifyDataSetChanged();
            this.outer.activity.folderAdapter.notifyDataSetChanged();
        }

        /**
         * On failure the folder keeps its old name, and the error code is turned into a message.
         */
        public void renameFail(int errorCode) {
            this.outer.activity.dismissProgress();
            this.outer.activity.showToast(HekrCommandUtil.errorCode2Msg(errorCode));
        }
    }
}
