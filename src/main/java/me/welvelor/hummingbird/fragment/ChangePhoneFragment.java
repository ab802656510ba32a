/*
 * Shows the user's current phone number, passed in through newInstance and read in initParams. The
 * skinned next button swaps container R.id.fg for ChangePhoneGetCodeFragment with that phone and
 * type 1. Unlike the email screen, the click listener is attached in initData, and setListeners
 * stays empty.
 */
package me.welvelor.hummingbird.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseFragment;
import me.welvelor.hummingbird.util.SkinHelper;
import me.welvelor.hummingbird.widget.HekrSkinBtn;

/**
 * Change phone number
 *
 */
public class ChangePhoneFragment extends BaseFragment {
    private TextView tv_phone_number;
    private HekrSkinBtn btn_next;
    private String phone;

    public static ChangePhoneFragment newInstance(String phone) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void initParams(Intent intent, Bundle bundle) {
        phone = getArguments().getString("phone");
    }

    @Override
    public void initView(View view) {
        btn_next = view.findViewById(R.id.btn_next);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);
        // The button background comes from SkinHelper, so it follows the current skin.
        btn_next.setBackgroundResource(SkinHelper.getBtnBg(getActivity()));
    }

    @Override
    public void initData() {
        // Prefixes the number with the localized "my phone" label.
        tv_phone_number.setText(TextUtils.concat(getString(R.string.my_phone), phone));
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone leaves the button with no effect, so no code screen opens without a
                // number.
                if (phone != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Type 1 selects the phone flow in the shared code fragment; the email screen
                    // passes 2.
                    transaction.replace(R.id.fg, ChangePhoneGetCodeFragment.newInstance(phone, 1));
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_change_phone;
    }

}
