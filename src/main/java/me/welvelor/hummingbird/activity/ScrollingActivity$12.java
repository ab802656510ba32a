package me.welvelor.hummingbird.activity;

import java.util.List;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.DeviceBean;

class ScrollingActivity$12 implements HekrUser.GetDevicesListener {
    final ScrollingActivity activity;

    ScrollingActivity$12(ScrollingActivity activity) {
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
        this.activity.dismissProgress();
        // On failure, the refresh spinner is stopped here as well.
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.addMoreLoading = false;
        this.activity.showErrorMsg(errorCode);
    }
}
