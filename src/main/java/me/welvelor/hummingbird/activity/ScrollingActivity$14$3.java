package me.welvelor.hummingbird.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hummingbird.util.PushAgent;
import me.welvelor.hummingbird.widget.TitleMessageDoubleButtonAlertDialog;

@NBSInstrumented
class ScrollingActivity$14$3 implements View.OnClickListener {

    final ScrollingActivity$14 outer;
    final List devicesLists;

    ScrollingActivity$14$3(ScrollingActivity$14 outer, List devicesLists) {
        this.outer = outer;
        this.devicesLists = devicesLists;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Drops the most recently recorded event before the rest are handed on. This throws if no
        // event is recorded.
        ScrollingActivity.access$4200(this.outer.activity).remove(ScrollingActivity.access$4200(this.outer.activity).size() - 1);

        // Every recorded dialog is dismissed, newest first. Dismiss is skipped while the activity
        // is finishing.
        for(int i = ScrollingActivity.access$4300(this.outer.activity).size() - 1; i >= 0; --i) {
            TitleMessageDoubleButtonAlertDialog dialog = (TitleMessageDoubleButtonAlertDialog)ScrollingActivity.access$4300(this.outer.activity).get(i);
            if(!this.outer.activity.isFinishing() && dialog != null) {
                dialog.dismiss();
            }
        }

        ScrollingActivity.access$4300(this.outer.activity).clear();
        PushAgent.clearAllNotify(this.outer.activity);
        // Needs a non-empty devicesLists, because it reads index 0. The events are passed in
        // before they are cleared below, so the call receives the remaining ones.
        ScrollingActivity.access$4400(this.outer.activity, this.outer.event.getPushJsonMessage(), this.outer.event.getErrno(), (DeviceBean)this.devicesLists.get(0), ScrollingActivity.access$4200(this.outer.activity));
        ScrollingActivity.access$4200(this.outer.activity).clear();
        ScrollingActivity.access$4100(this.outer.activity).clear();
        NBSActionInstrumentation.onClickEventExit();
    }
}
