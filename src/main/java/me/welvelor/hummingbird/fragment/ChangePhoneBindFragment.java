/*
 * Lets the user bind a new phone number (type 1) or email (type 2) using a verification code and
 * the token from newInstance. Tapping tv_get_code validates the entry and opens VerifyAlertDialog.
 * On success the dialog calls getToken, which starts a 60-second countdown that locks the get-code
 * label. btn_ok validates again and calls changePhone or changeEmail. A successful change logs the
 * user out and finishes the host activity. The type picks the hint, the validator and the server
 * call.
 */
package me.welvelor.hummingbird.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.event.LogoutEvent;
import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseFragment;
import me.welvelor.hummingbird.util.HekrCommandUtil;
import me.welvelor.hummingbird.util.SkinHelper;
import me.welvelor.hummingbird.util.UserUtil;
import me.welvelor.hummingbird.util.Validator;
import me.welvelor.hummingbird.widget.HekrSkinBtn;
import me.welvelor.hummingbird.widget.TitleMessageSingleButtonAlertDialog;
import me.welvelor.hummingbird.widget.VerifyAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneBindFragment extends BaseFragment implements VerifyAlertDialog.VerifyCodeSuccess {

    private static final String TAG = "ChangePhoneBindFragment";
    private TextView tv_get_code;
    private EditText et_code;
    private EditText et_user_name;
    private HekrSkinBtn btn_ok;

    /**
     * Overwritten from the arguments in initParams. Bundle.getInt returns 0 for a missing key, and
     * then neither type branch runs, so no hint is set and neither button acts.
     */
    private int type = 1;
    private HekrUserAction hekrUserAction;
    private VerifyAlertDialog dialog;
    private TimeCount timeCount;

    private String token;

    public static ChangePhoneBindFragment newInstance(String token, int type) {
        ChangePhoneBindFragment fragment = new ChangePhoneBindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void initParams(Intent intent, Bundle bundle) {
        type = getArguments().getInt("type");
        token = getArguments().getString("token");
        hekrUserAction = HekrUserAction.getInstance(getActivity());
        // 60 000 ms in total, ticking every 1000 ms; the countdown drives the get-code label.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    public void initView(View view) {
        et_code = view.findViewById(R.id.et_code);
        btn_ok = view.findViewById(R.id.btn_ok);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        et_user_name = view.findViewById(R.id.et_user_name);

        btn_ok.setBackgroundResource(SkinHelper.getBtnBg(getActivity()));
        et_code.setBackgroundColor(SkinHelper.getEdBg(getActivity()));
        view.findViewById(R.id.layout_bg).setBackgroundColor(SkinHelper.getEdBg(getActivity()));

        // Only the hint changes per type; input checks happen later in the click handlers.
        if (type == 1) {
            et_user_name.setHint(R.string.input_new_phone);
        } else if (type == 2) {
            et_user_name.setHint(R.string.input_new_email);
        }

        dialog = new VerifyAlertDialog(getActivity(), true).builder();
        dialog.setNegativeButton(null);
        dialog.setPositiveButton(null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed value must pass the type's format check before a code is requested;
                // otherwise a toast prompts for valid input.
                String u_name = et_user_name.getText().toString().trim();
                if (type == 1) {
                    if (Validator.isMobile(u_name)) {
                        getCode();
                    } else {
                        showToast(R.string.input_new_phone);
                    }
                } else if (type == 2) {
                    if (Validator.isEmail(u_name)) {
                        getCode();
                    } else {
                        showToast(R.string.input_new_email);
                    }
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                String user_name = et_user_name.getText().toString().trim();
                // Checks run in order (empty, bad format, empty code), and only the first failure
                // shows a toast. Submission happens only when all three pass.
                if (type == 1) {
                    if (TextUtils.isEmpty(user_name)) {
                        showToast(R.string.input_new_phone);
                    } else if (!Validator.isMobile(user_name)) {
                        showToast(R.string.error_user_name);
                    } else if (TextUtils.isEmpty(code)) {
                        showToast(R.string.alert_input_verification_code);
                    } else {
                        changePhone(user_name, code, token);
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(user_name)) {
                        showToast(R.string.input_new_email);
                    } else if (!Validator.isEmail(user_name)) {
                        showToast(R.string.error_user_name);
                    } else if (TextUtils.isEmpty(code)) {
                        showToast(R.string.alert_input_verification_code);
                    } else {
                        changeEmail(user_name, code, token);
                    }
                }
            }
        });
    }

    /**
     * Registers this fragment as the dialog's success callback, so getToken runs once the dialog's
     * verification succeeds.
     */
    private void getCode() {
        String u_name = et_user_name.getText().toString().trim();
        dialog.setVerifyCodeSuccess(this);
        dialog.show(hekrUserAction, u_name, 1);
    }

    @Override
    public void getToken(String unToken) {
        // Skips the notice and the countdown if the host activity is gone or finishing, so no
        // timer touches a dead UI.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // For email, shows a one-button notice about the code's time limit. The countdown starts
        // either way.
        if (type == 2) {
            final TitleMessageSingleButtonAlertDialog dialog = new TitleMessageSingleButtonAlertDialog(getContext());
            dialog.builder();
            dialog.setTitle(getString(R.string.config_dialog_tips));
            dialog.setMsg(getString(R.string.send_email_verification_code_time_limit_code));
            dialog.setPositiveButton(getString(R.string.check_network_dialog_btn_ok_tip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        timeCount.start();
    }

    /**
     * An inner class so it can reach tv_get_code directly.
     */
    class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label text and makes it tappable again once the 60 seconds run out.
            tv_get_code.setText(getString(R.string.get_code));
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction: 59 400 ms left shows "59s". The label stays
            // unclickable on every tick.
            tv_get_code.setClickable(false);
            tv_get_code.setText(TextUtils.concat(String.valueOf(millisUntilFinished / 1000), "s").toString());
        }
    }

    /**
     * Sends the argument token, the code and the new phone to the SDK. On success it hides
     * progress, shows a toast, and logs out only if the activity is still alive. On failure it
     * shows the message mapped from the server's error code.
     */
    private void changePhone(String phone, String verCode, String unToken) {
        showProgress();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hekrUserAction.changePhoneNumber(getActivity(), TAG, unToken, verCode, phone,
                new HekrUser.ChangeUsernameListener() {
                    @Override
                    public void changeUsernameSuccess() {
                        dismissProgress();
                        showToast(R.string.change_success);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        logout();
                    }

                    @Override
                    public void changeUsernameFail(int code) {
                        dismissProgress();
                        showToast(HekrCommandUtil.errorCode2Msg(code));
                    }
                });

    }

    /**
     * Same flow as changePhone, but uses the SDK's email-change call with the new address.
     */
    private void changeEmail(String email, String verCode, String unToken) {
        showProgress();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hekrUserAction.changeEmail(getActivity(), TAG, unToken, verCode, email, new HekrUser.ChangeUsernameListener() {
            @Override
            public void changeUsernameSuccess() {
                dismissProgress();
                showToast(R.string.change_success);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                logout();
            }

            @Override
            public void changeUsernameFail(int code) {
                dismissProgress();
                showToast(HekrCommandUtil.errorCode2Msg(code));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to views after destroy. Nulling the field
        // lets the guard skip the cancel on a repeat call.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * logout
     */
    public void logout() {
        // Both outcomes finish the host activity. Only success posts LogoutEvent(true) on the
        // default EventBus for any subscribers.
        UserUtil.logout(getContext(), new UserUtil.LogoutListener() {
            @Override
            public void logoutSuccess() {
                EventBus.getDefault().post(new LogoutEvent(true));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void logoutFail() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_change_phone_bind;
    }


}
