/*
 * Extends the single-button dialog with a negative button, a cancel listener, and a show that
 * reports to a callback whether the dialog appeared.
 */
package me.welvelor.hummingbird.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A title, a message and two buttons; show tells whether it was shown. */
public class TitleMessageDoubleButtonAlertDialog extends TitleMessageSingleButtonAlertDialog {

    public interface DialogShowResult {
        void showResult(boolean shown);
    }

    public TitleMessageDoubleButtonAlertDialog(Context context) {
        super(context);
    }

    @Override
    public TitleMessageDoubleButtonAlertDialog builder() {
        // The override narrows the return type, so chained calls keep the double-button methods.
        super.builder();
        return this;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /** Not shown while the activity is finishing. */
    public void show(DialogShowResult result) {
        // A context that is not an Activity never blocks showing.
        boolean shown = !(context instanceof Activity && ((Activity) context).isFinishing());
        if (shown) {
            show();
        }
        // The result is reported in both cases, after show when the dialog was shown.
        result.showResult(shown);
    }
}
