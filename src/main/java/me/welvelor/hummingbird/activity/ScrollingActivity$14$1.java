package me.welvelor.hummingbird.activity;

import android.content.DialogInterface;

class ScrollingActivity$14$1 implements DialogInterface.OnCancelListener {

    final ScrollingActivity$14 outer;

    ScrollingActivity$14$1(ScrollingActivity$14 outer) {
        this.outer = outer;
    }

    /**
     * Undoes what showResult recorded when the dialog appeared. It removes this notify type and
     * event, then drops the last recorded dialog.
     */
    public void onCancel(DialogInterface dialog) {
        ScrollingActivity.access$4100(this.outer.activity).remove(this.outer.nowNotifyType);
        ScrollingActivity.access$4200(this.outer.activity).remove(this.outer.event);
        // An empty or null dialog list is left alone.
        if(ScrollingActivity.access$4300(this.outer.activity) != null && !ScrollingActivity.access$4300(this.outer.activity).isEmpty()) {
            ScrollingActivity.access$4300(this.outer.activity).remove(ScrollingActivity.access$4300(this.outer.activity).size() - 1);
        }

    }
}
