package me.welvelor.hummingbird.activity;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.GroupBean;

/** Deletes each group none of whose devices the account still has. */
class ScrollingActivity$8 implements HekrUser.GetGroupsListener {
    final ScrollingActivity activity;

    ScrollingActivity$8(ScrollingActivity activity) {
        this.activity = activity;
    }

    public void getGroupsSuccess(List<GroupBean> groups) {
        Set<String> devTids = new HashSet<>();
        for (DeviceBean device : activity.mAllDevices) {
            devTids.add(device.getDevTid());
        }
        for (GroupBean group : groups) {
            if (Collections.disjoint(group.getDevTids(), devTids)) {
                HekrUserAction.getInstance(activity).deleteGroup(group.getGroupId(), new ScrollingActivity$8$1(this, group));
            }
        }
    }

    public void getGroupsFail(int errorCode) {
        Log.d(ScrollingActivity.TAG, "Get groups fail: " + errorCode);
    }
}
