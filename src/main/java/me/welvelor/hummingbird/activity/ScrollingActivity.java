package me.welvelor.hummingbird.activity;

import android.app.AlertDialog;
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
import java.util.List;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.FolderBean;
import me.welvelor.hekrsdk.event.LogoutEvent;
import me.welvelor.hekrsdk.event.PushEvent;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseActivity;
import me.welvelor.hummingbird.util.HekrCommandUtil;
import me.welvelor.hummingbird.widget.TitleMessageDoubleButtonAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the account's devices page by page, its folders, the default devices when it
 * has none, the count of devices online in the LAN, and push alerts. The listeners and dialogs it
 * hands out are the ScrollingActivity$NN classes; the access$NNNN methods open its state to them.
 */
public class ScrollingActivity extends BaseActivity {
    public static final String TAG = "ScrollingActivity";
    static final int PAGE_SIZE = 20;

    /** Set while page 0 loads: its devices replace the list instead of being appended. */
    boolean useCache;
    boolean addMoreLoading;
    final List<DeviceBean> mAllDevices = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    private HekrUserAction hekrUserAction;
    private final ScrollingActivity$12 devicesListener = new ScrollingActivity$12(this);
    private final List<FolderBean> folders = new ArrayList<>();
    private CommonAdapter<DeviceBean> deviceAdapter;
    private CommonAdapter<FolderBean> folderAdapter;
    private RecyclerView defaultDeviceList;
    private TextView tvLanCount;
    private DisplayImageOptions options;
    /** Notify types, push events and dialogs of the push alerts on screen. */
    private final List<String> notifyTypes = new ArrayList<>();
    private final List<PushEvent> pushEvents = new ArrayList<>();
    private final List<TitleMessageDoubleButtonAlertDialog> dialogs = new ArrayList<>();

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
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        deviceAdapter = new CommonAdapter<DeviceBean>(this, R.layout.item_device, mAllDevices) {
            @Override
            public void convert(ViewHolder holder, DeviceBean device) {
                holder.setText(R.id.tv_name, deviceLabel(device));
                ImageLoader.getInstance().displayImage(device.getLogo(), (ImageView) holder.getView(R.id.img_icon), options);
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
                    loadDevices(mAllDevices.size() / PAGE_SIZE);
                }
            }
        });

        folderAdapter = new CommonAdapter<FolderBean>(this, R.layout.item_device, folders) {
            @Override
            public void convert(ViewHolder holder, FolderBean folder) {
                holder.setText(R.id.tv_name, folder.getFolderName());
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
        defaultDeviceList.setLayoutManager(new LinearLayoutManager(this));

        hekrUserAction.setLanStateListener(new ScrollingActivity$16(this));
        EventBus.getDefault().register(this);
        showProgress();
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hekrUserAction.setLanStateListener(null);
        super.onDestroy();
    }

    private void refresh() {
        loadDevices(0);
        hekrUserAction.getFolders(foldersListener);
    }

    private void loadDevices(int page) {
        useCache = page == 0;
        addMoreLoading = true;
        hekrUserAction.getDevices(page, PAGE_SIZE, devicesListener);
    }

    /**
     * Adds a loaded page. An account without devices is shown the default devices; once the last
     * page is in, groups none of whose devices are left are deleted.
     */
    void addDevices(List<DeviceBean> devices) {
        swipeRefreshLayout.setRefreshing(false);
        mAllDevices.addAll(devices);
        deviceAdapter.notifyDataSetChanged();
        updateLanDeviceOnlineCount();
        defaultDeviceList.setVisibility(mAllDevices.isEmpty() ? View.VISIBLE : View.GONE);
        if (mAllDevices.isEmpty()) {
            hekrUserAction.getDefaultDevices(list -> defaultDeviceList.setAdapter(
                    new ScrollingActivity$12$1(devicesListener, this, R.layout.item_device, list)));
        }
        if (devices.size() < PAGE_SIZE) {
            hekrUserAction.getGroups(new ScrollingActivity$8(this));
        }
    }

    private String deviceLabel(DeviceBean device) {
        String label = device.getDeviceName();
        for (FolderBean folder : folders) {
            if (folder.getFolderId().equals(device.getFolderId())) {
                label += " / " + folder.getFolderName();
            }
        }
        return device.isLanOnline() ? label + " " + getString(R.string.lan_online) : label;
    }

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
        showToast(HekrCommandUtil.errorCode2Msg(errorCode));
    }

    private void openDevice(DeviceBean device, ArrayList<String> pushMessages) {
        Intent intent = new Intent(this, CrossWalkViewActivity.class);
        intent.putExtra("EXTRA_DEVICE", device);
        intent.putStringArrayListExtra("EXTRA_PUSH_MESSAGES", pushMessages);
        startActivity(intent);
    }

    private void renameFolder(FolderBean folder) {
        EditText editText = new EditText(this);
        editText.setText(folder.getFolderName());
        new AlertDialog.Builder(this).setTitle(R.string.rename_folder).setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new ScrollingActivity$26(this, folder, editText)).show();
    }

    /** A push message: its device is fetched and an alert shown, one per notify type at a time. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent event) {
        try {
            JSONObject json = new JSONObject(event.getPushJsonMessage());
            String notifyType = json.getString("notifyType");
            if (!notifyTypes.contains(notifyType)) {
                hekrUserAction.getDevice(json.getString("devTid"), new ScrollingActivity$14(this, notifyType, json.optString("msg"), event));
            }
        } catch (JSONException e) {
            Log.d(TAG, "Bad push message: " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        if (event.isLogout()) {
            finish();
        }
    }

    static CommonAdapter<DeviceBean> access$2000(ScrollingActivity activity) {
        return activity.deviceAdapter;
    }

    static DisplayImageOptions access$3800(ScrollingActivity activity) {
        return activity.options;
    }

    static List<String> access$4100(ScrollingActivity activity) {
        return activity.notifyTypes;
    }

    static List<PushEvent> access$4200(ScrollingActivity activity) {
        return activity.pushEvents;
    }

    static List<TitleMessageDoubleButtonAlertDialog> access$4300(ScrollingActivity activity) {
        return activity.dialogs;
    }

    /** Opens the device page with the earlier push messages and then this one. */
    static void access$4400(ScrollingActivity activity, String pushJsonMessage, int errno, DeviceBean device, List<PushEvent> events) {
        ArrayList<String> messages = new ArrayList<>();
        for (PushEvent event : events) {
            messages.add(event.getPushJsonMessage());
        }
        messages.add(pushJsonMessage);
        activity.openDevice(device, messages);
    }

    static CommonAdapter<FolderBean> access$4700(ScrollingActivity activity) {
        return activity.folderAdapter;
    }
}
