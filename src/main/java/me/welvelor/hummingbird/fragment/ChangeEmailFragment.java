/*
 * Shows the user's current email, passed in through newInstance's argument bundle and read back in
 * initParams. The next button swaps the view in container R.id.fg for ChangePhoneGetCodeFragment
 * with that email and type 2.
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
import me.welvelor.hummingbird.widget.HekrSkinBtn;

/**
 * Modify email address
 *
 */
public class ChangeEmailFragment extends BaseFragment {

    private TextView tv_email;
    private HekrSkinBtn btn_next;
    private String email;

    public static ChangeEmailFragment newInstance(String email) {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void initParams(Intent intent, Bundle bundle) {
        // getArguments is only set when the fragment is created through newInstance; other
        // construction paths would have no bundle here.
        email = getArguments().getString("email");
    }

    @Override
    public void initView(View view) {
        tv_email = view.findViewById(R.id.tv_email);
        btn_next = view.findViewById(R.id.btn_next);
        tv_email.setText(TextUtils.concat(getString(R.string.my_email), email));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null email the button does nothing, so the user stays on this screen.
                if (email != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Type 2 marks the email flow; the phone screen passes 1 to the same fragment.
                    transaction.replace(R.id.fg, ChangePhoneGetCodeFragment.newInstance(email, 2));
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_change_mail;
    }

}
