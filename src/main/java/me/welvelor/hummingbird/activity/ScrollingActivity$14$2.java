package me.welvelor.hummingbird.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScrollingActivity$14$2 implements View.OnClickListener {

    final ScrollingActivity$14 outer;

    ScrollingActivity$14$2(ScrollingActivity$14 outer) {
        this.outer = outer;
    }

    /**
     * Dismiss button. It undoes the bookkeeping from showResult in the same way as cancelling
     * does: this notify type and event are removed, and the last recorded dialog is dropped.
     */
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ScrollingActivity.access$4100(this.outer.activity).remove(this.outer.nowNotifyType);
        ScrollingActivity.access$4200(this.outer.activity).remove(this.outer.event);
        if(ScrollingActivity.access$4300(this.outer.activity) != null && !ScrollingActivity.access$4300(this.outer.activity).isEmpty()) {
            ScrollingActivity.access$4300(this.outer.activity).remove(ScrollingActivity.access$4300(this.outer.activity).size() - 1);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
