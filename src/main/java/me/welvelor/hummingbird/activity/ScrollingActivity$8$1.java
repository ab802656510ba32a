package me.welvelor.hummingbird.activity;

import android.util.Log;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.bean.GroupBean;

class ScrollingActivity$8$1 implements HekrUser.OperationGroupListener {

    final ScrollingActivity$8 outer;
    final GroupBean groupBean;

    ScrollingActivity$8$1(ScrollingActivity$8 outer, GroupBean groupBean) {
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
