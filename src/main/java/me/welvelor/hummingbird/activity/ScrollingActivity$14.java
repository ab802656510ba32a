package me.welvelor.hummingbird.activity;

import java.util.List;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.event.PushEvent;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.widget.TitleMessageDoubleButtonAlertDialog;

/** Gets the device a push message names and shows the alert for it. */
class ScrollingActivity$14 implements HekrUser.GetDevicesListener {
    final ScrollingActivity activity;
    final String nowNotifyType;
    final String message;
    final PushEvent event;

    ScrollingActivity$14(ScrollingActivity activity, String nowNotifyType, String message, PushEvent event) {
        this.activity = activity;
        this.nowNotifyType = nowNotifyType;
        this.message = message;
        this.event = event;
    }

    public void getDevicesSuccess(List<DeviceBean> devices) {
        TitleMessageDoubleButtonAlertDialog dialog = new TitleMessageDoubleButtonAlertDialog(activity).builder();
        dialog.setTitle(devices.get(0).getDeviceName());
        dialog.setMsg(message);
        dialog.setOnCancelListener(new ScrollingActivity$14$1(this));
        dialog.setNegativeButton(activity.getString(R.string.dismiss), new ScrollingActivity$14$2(this));
        dialog.setPositiveButton(activity.getString(R.string.view_device), new ScrollingActivity$14$3(this, devices));
        dialog.show(new ScrollingActivity$14$4(this, dialog));
    }

    public void getDevicesFail(int errorCode) {
        activity.showErrorMsg(errorCode);
    }
}
