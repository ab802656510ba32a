/*
 * Binds a phone number or email address, chosen by type (1 phone, 2 email), to the account through
 * a code check followed by an account upgrade. newInstance stores the username, password and type
 * as arguments, and initParams reads them back. Tapping the get-code text opens the shared
 * VerifyAlertDialog with this fragment as its VerifyCodeSuccess callback; getToken then starts a
 * 60-second countdown that locks that text. Tapping OK checks the entered code against the phone
 * or email, and on success calls bindByPhone or bindByEmail. Those upgrade the account with the
 * stored password and finish the activity on success.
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
import me.welvelor.hummingbird.util.SkinHelper;
import me.welvelor.hummingbird.widget.VerifyAlertDialog;

/**
 * 绑定手机号或者邮箱
 */
public class OAuthBindPhoneFragment extends BaseFragment implements VerifyAlertDialog.VerifyCodeSuccess{

    /**
     * Passed as the request tag on every hekrUserAction call made here.
     */
    private static final String TAG = OAuthBindPhoneFragment.class.getSimpleName();

    private Button btn_ok;
    private EditText et_code;
    private TextView tv_get_code;
    private TextView tv_phone_number;

    private int type;           //1 手机号 2 邮箱
    private String username;
    /**
     * Held only so it can be forwarded as-is to accountUpgrade or accountUpgradeByEmail.
     */
    private String password;

    private HekrUserAction hekrUserAction;

    private VerifyAlertDialog dialog;       //验证码Alert

    private TimeCount timeCount;

    /**
     * The keys written here must match those read in initParams, or the fields come back null or
     * 0.
     */
    public static OAuthBindPhoneFragment newInstance(String username, String password, int type) {
        OAuthBindPhoneFragment fragment = new OAuthBindPhoneFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("password", password);
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_get_code;
    }

    @Override
    public void initView(View view) {
        et_code         = view.findViewById(R.id.et_code);
        btn_ok          = view.findViewById(R.id.btn_ok);
        tv_get_code     = view.findViewById(R.id.tv_get_code);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);

        //设置输入框背景色
        int colorID = SkinHelper.getEdBg(getActivity());
        et_code        .setBackgroundColor(colorID);
        tv_phone_number.setBackgroundColor(colorID);
        tv_get_code.setBackgroundColor(colorID);

        // Built once and reused on every getCode call, which re-registers the callback each time.
        dialog = new VerifyAlertDialog(getActivity(),true).builder();
    }

    @Override
    public void initParams(Intent intent, Bundle params) {
        hekrUserAction = HekrUserAction.getInstance(getActivity());

        username  = getArguments().getString("username");
        password  = getArguments().getString("password");
        type      = getArguments().getInt   ("type");

        // 60 000 ms in 1 000 ms steps; created here and started only from getToken.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    public void initData() {
        // Only types 1 and 2 set a prompt; username is inserted into the matching string resource.
        if(type == 1) {
            tv_phone_number.setText(getString(R.string.user_phone_tips,username));
        }else if(type == 2) {
            tv_phone_number.setText(getString(R.string.user_email_tips,username));
        }
    }

    @Override
    public void setListeners() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and shows the toast
                // without a request.
                final String verify_code = et_code.getText().toString().trim();
                if(TextUtils.isEmpty(verify_code)) {
                    showToast(R.string.alert_input_verification_code);
                    return;
                }else {
                    // Dismissed in each fail callback and after upgrade success, so every path
                    // past here waits on a network callback.
                    showProgress();
                }

                // 手机号绑定
                if(type == 1) {
                    // Skips the request when the fragment is detached or its activity is
                    // finishing.
                    if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                        hekrUserAction.checkVerifyCode(getContext(), TAG, username, verify_code, new HekrUser.CheckVerifyCodeListener() {
                            @Override
                            public void checkVerifyCodeSuccess(String phone, String phoneRegion, String verifyCode, String countryCode) {
                                // The upgrade uses the values returned by the check, not the text
                                // field.
                                bindByPhone(phone, phoneRegion, verifyCode);
                            }

                            @Override
                            public void checkVerifyCodeFail(int errorCode) {
                                showToast(HekrCommandUtil.errorCode2Msg(errorCode));
                                dismissProgress();
                            }
                        });
                    }
                }else if(type == 2) {             // 邮箱绑定
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        hekrUserAction.checkVerifyCodeByEmail(getActivity(), TAG, username, verify_code, new HekrUser.CheckVerifyCodeListener() {
                            @Override
                            public void checkVerifyCodeSuccess(String phone, String phoneRegion, String verifyCode, String countryCode) {
                                // The check listener's phone and phoneRegion parameters carry the
                                // email data here and are passed on as email and emailRegion.
                                bindByEmail(phone, phoneRegion, verifyCode);
                            }

                            @Override
                            public void checkVerifyCodeFail(int errorCode) {
                                showToast(HekrCommandUtil.errorCode2Msg(errorCode));
                                dismissProgress();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void getToken(String token) {
        // Runs after the dialog step succeeds; starting the timer locks the get-code text until
        // onFinish.
        showToast(getString(R.string.success_send));
        timeCount.start();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Passing null to both buttons is left to VerifyAlertDialog to handle; username and the
        // fixed 1 are passed to show unchanged.
        dialog.setVerifyCodeSuccess(this);
        dialog.setNegativeButton(null);
        dialog.setPositiveButton(null);
        dialog.show(hekrUserAction,username,1);
    }

    /**
     * 手机号绑定
     * @param phone
     * @param phoneRegion
     * @param verifyCode
     */
    private void bindByPhone(String phone, String phoneRegion, String verifyCode){
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Second step of phone binding, reached only from a successful code check.
            hekrUserAction.accountUpgrade(getActivity(), TAG, phone, password, phoneRegion, verifyCode, new HekrUser.AccountUpgradeListener() {
                @Override
                public void UpgradeSuccess() {
                    showToast(R.string.bind_success);
                    // On success the host activity closes, so the caller sees no further state on
                    // this screen.
                    getActivity().finish();
                    dismissProgress();
                }

                @Override
                public void UpgradeFail(int errorCode) {
                    showToast(HekrCommandUtil.errorCode2Msg(errorCode));
                    dismissProgress();
                }
            });
        }
    }

    /**
     * 邮箱绑定
     * @param email
     * @param emailRegion
     * @param verifyCode
     */
    private void bindByEmail(String email, String emailRegion, String verifyCode){
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Same flow as bindByPhone, but through the email upgrade call.
            hekrUserAction.accountUpgradeByEmail(getActivity(), TAG, email, password, emailRegion, verifyCode, new HekrUser.AccountUpgradeListener() {
                @Override
                public void UpgradeSuccess() {
                    showToast(R.string.bind_success);
                    getActivity().finish();
                    dismissProgress();
                }

                @Override
                public void UpgradeFail(int errorCode) {
                    showToast(HekrCommandUtil.errorCode2Msg(errorCode));
                    dismissProgress();
                }
            });
        }
    }


    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * Integer division truncates, e.g. 59 400 ms left shows "59s"; clickable and enabled are
         * both cleared so taps are ignored while counting.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setClickable(false);
            tv_get_code.setEnabled(false);
            tv_get_code.setText(TextUtils.concat(String.valueOf((millisUntilFinished / 1000)), "s"));
        }

        /**
         * Restores the label and re-enables taps so a new code can be requested.
         */
        @Override
        public void onFinish() {
            tv_get_code.setText(getString(R.string.get_code));
            tv_get_code.setEnabled(true);
            tv_get_code.setClickable(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after destruction; nulling
        // makes a repeat call skip this.
        if(timeCount != null){
            timeCount.cancel();
            timeCount = null;
        }
    }
}
