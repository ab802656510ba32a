/*
 * Wraps a platform AlertDialog whose buttons take View listeners instead of DialogInterface ones;
 * the subclass shares the context and the dialog through the protected fields.
 */
package me.welvelor.hummingbird.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A title, a message and one button, on a platform AlertDialog; call builder() first. */
public class TitleMessageSingleButtonAlertDialog {
    protected final Context context;
    protected AlertDialog dialog;

    public TitleMessageSingleButtonAlertDialog(Context context) {
        this.context = context;
    }

    public TitleMessageSingleButtonAlertDialog builder() {
        // Each call makes a new dialog, dropping any title, message or buttons set before.
        dialog = new AlertDialog.Builder(context).create();
        return this;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMsg(String msg) {
        dialog.setMessage(msg);
    }

    /** The listener gets the button; the dialog closes after it. */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    protected void setButton(int whichButton, String text, View.OnClickListener listener) {
        // Adapts the platform click callback, so the View handed to the listener is the dialog's
        // own button for that slot. The listener must not be null, because it is called without a
        // check on click.
        dialog.setButton(whichButton, text, (d, which) -> listener.onClick(dialog.getButton(which)));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
