/*
 * First step of changing the signed-in phone or email: it proves the user holds the current one.
 * Get code opens VerifyAlertDialog, whose Send asks the SDK for a code; getToken then keeps the
 * token and locks Get code for 60 s. OK checks the typed code by phone or by email, according to
 * type. On success it replaces the R.id.fg container with ChangePhoneBindFragment, passing the
 * kept token and type. The token field is null until a code has been sent, and it is passed on as
 * it is.
 */
package me.welvelor.hummingbird.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseFragment;
import me.welvelor.hummingbird.util.HekrCommandUtil;
import me.welvelor.hummingbird.widget.VerifyAlertDialog;

/**
 * Verifies the current phone (type 1) or email (type 2) with a code, then hands the token that came
 * with the code on to ChangePhoneBindFragment.
 */
public class ChangePhoneGetCodeFragment extends BaseFragment implements VerifyAlertDialog.VerifyCodeSuccess {

    private static final String TAG = ChangePhoneGetCodeFragment.class.getSimpleName();

    private Button btn_ok;
    private EditText et_code;
    private TextView tv_get_code;
    private TextView tv_phone_number;

    private int type;
    private String username;
    private String token;

    private HekrUserAction hekrUserAction;
    private VerifyAlertDialog dialog;
    private TimeCount timeCount;

    /**
     * Callers pass type 1 for a phone; every other value is treated as email throughout.
     */
    public static ChangePhoneGetCodeFragment newInstance(String username, int type) {
        ChangePhoneGetCodeFragment fragment = new ChangePhoneGetCodeFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_get_code;
    }

    @Override
    public void initParams(Intent intent, Bundle params) {
        hekrUserAction = HekrUserAction.getInstance(getActivity());
        username = getArguments().getString("username");
        type = getArguments().getInt("type");
        // The timer counts 60 000 ms in 1 000 ms ticks, so Get code stays disabled for about a
        // minute after each code is sent.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    public void initView(View view) {
        et_code = view.findViewById(R.id.et_code);
        btn_ok = view.findViewById(R.id.btn_ok);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);

        // The dialog is built once per view with cancelable true, so back closes it without
        // sending.
        dialog = new VerifyAlertDialog(getActivity(), true).builder();
    }

    @Override
    public void initData() {
        tv_phone_number.setText(getString(type == 1 ? R.string.user_phone_tips : R.string.user_email_tips, username));
    }

    @Override
    public void setListeners() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on each tap, before show, so the dialog's Send always
                // reports to this fragment.
                dialog.setVerifyCodeSuccess(ChangePhoneGetCodeFragment.this);
                dialog.show(hekrUserAction, username, 1);
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verify_code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(verify_code)) {
                    showToast(R.string.alert_input_verification_code);
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    showProgress();
                    HekrUser.CheckVerifyCodeListener listener = new HekrUser.CheckVerifyCodeListener() {
                        @Override
                        public void checkVerifyCodeSuccess(String phone, String phoneRegion, String verifyCode, String countryCode) {
                            dismissProgress();
                            // This runs on success only; the token, not the checked code, goes to
                            // the next screen.
                            getFragmentManager().beginTransaction().replace(R.id.fg, ChangePhoneBindFragment.newInstance(token, type)).commit();
                        }

                        @Override
                        public void checkVerifyCodeFail(int errorCode) {
                            dismissProgress();
                            showToast(HekrCommandUtil.errorCode2Msg(errorCode));
                        }
                    };
                    // The same listener serves both checks; type picks the phone or the email
                    // endpoint.
                    if (type == 1) {
                        hekrUserAction.checkVerifyCode(getActivity(), TAG, username, verify_code, listener);
                    } else {
                        hekrUserAction.checkVerifyCodeByEmail(getActivity(), TAG, username, verify_code, listener);
                    }
                }
            }
        });
    }

    /** The token comes with the code sent to the current phone or email. */
    @Override
    public void getToken(String token) {
        // The token is kept for the OK step; the countdown disables Get code so that no other code
        // can be asked for until it ends.
        this.token = token;
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            // This shows whole seconds left, rounded down: 59 400 ms shows 59s.
            tv_get_code.setText(TextUtils.concat(String.valueOf(millisUntilFinished / 1000), "s"));
        }

        @Override
        public void onFinish() {
            // Restores the label and lets a new code be requested.
            tv_get_code.setText(getString(R.string.get_code));
            tv_get_code.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Cancelling stops ticks that would otherwise write to the views after the fragment is
            // gone.
            timeCount.cancel();
            timeCount = null;
        }
    }
}
