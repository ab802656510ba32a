/*
 * Builds a Cancel and Send dialog whose message names the phone or email; on Send it asks the SDK
 * for a code for that username. The optional listeners run before the dialog's own handling.
 * setVerifyCodeSuccess must have been called, and show must have stored the SDK and username,
 * before Send can be tapped. A failed request shows as a toast with the mapped error message.
 */
package me.welvelor.hummingbird.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.util.HekrCommandUtil;
import me.welvelor.hummingbird.util.Validator;

/**
 * Asks whether to send a verification code to a phone or email and sends it; the token that comes
 * with the code goes to VerifyCodeSuccess.getToken.
 */
public class VerifyAlertDialog {

    public interface VerifyCodeSuccess {
        void getToken(String token);
    }

    private final Context context;
    private final boolean cancelable;
    private AlertDialog dialog;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private VerifyCodeSuccess verifyCodeSuccess;
    private HekrUserAction hekrUserAction;
    private String username;

    public VerifyAlertDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public VerifyAlertDialog builder() {
        // Cancel and Send go through click, so the extra listeners get the real button View; the
        // platform dismisses the dialog after either button.
        dialog = new AlertDialog.Builder(context).setTitle(R.string.get_code).setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, (d, which) -> click(negativeListener, which))
                .setPositiveButton(R.string.send, (d, which) -> {
                    // The extra listener runs first and the request after it, so the listener
                    // cannot stop the send.
                    click(positiveListener, which);
                    sendCode();
                }).create();
        return this;
    }

    private void click(View.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(dialog.getButton(which));
        }
    }

    /** An extra handler for Cancel, or null for none. */
    public void setNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
    }

    /** An extra handler for Send, or null for none. */
    public void setPositiveButton(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setVerifyCodeSuccess(VerifyCodeSuccess verifyCodeSuccess) {
        this.verifyCodeSuccess = verifyCodeSuccess;
    }

    public void show(HekrUserAction hekrUserAction, String username, int type) {
        this.hekrUserAction = hekrUserAction;
        this.username = username;
        dialog.setMessage(context.getString(Validator.isEmail(username) ? R.string.verify_send_email : R.string.verify_send_phone, username));
        dialog.show();
    }

    private void sendCode() {
        hekrUserAction.getVerifyCode(username, new HekrUser.GetVerifyCodeListener() {
            @Override
            public void getVerifyCodeSuccess(String token) {
                // The token goes to the callback as it was received; the caller keeps it for the
                // check that follows.
                verifyCodeSuccess.getToken(token);
            }

            @Override
            public void getVerifyCodeFail(int errorCode) {
                // Errors surface only as a toast; the callback is not told.
                Toast.makeText(context, HekrCommandUtil.errorCode2Msg(errorCode), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
