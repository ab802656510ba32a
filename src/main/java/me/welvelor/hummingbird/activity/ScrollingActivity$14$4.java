package me.welvelor.hummingbird.activity;

import me.welvelor.hummingbird.widget.TitleMessageDoubleButtonAlertDialog;

class ScrollingActivity$14$4 implements TitleMessageDoubleButtonAlertDialog.DialogShowResult {

    final ScrollingActivity$14 outer;
    final TitleMessageDoubleButtonAlertDialog alertDialog;

    ScrollingActivity$14$4(ScrollingActivity$14 outer, TitleMessageDoubleButtonAlertDialog alertDialog) {
        this.outer = outer;
        this.alertDialog = alertDialog;
    }

    /**
     * Dialog, notify type and event are recorded only when the dialog was actually shown. The
     * cancel and dismiss handlers then find matching entries to remove.
     */
    public void showResult(boolean shown) {
        if(shown) {
            ScrollingActivity.access$4300(this.outer.activity).add(this.alertDialog);
            ScrollingActivity.access$4100(this.outer.activity).add(this.outer.nowNotifyType);
            ScrollingActivity.access$4200(this.outer.activity).add(this.outer.event);
        }

    }
}
