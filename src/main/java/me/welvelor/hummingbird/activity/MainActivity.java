/*
 * Hosts one fragment in R.id.fg, chosen from the launching intent's extras.
 */
package me.welvelor.hummingbird.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.application.BaseActivity;
import me.welvelor.hummingbird.fragment.ChangeEmailFragment;
import me.welvelor.hummingbird.fragment.ChangePhoneFragment;
import me.welvelor.hummingbird.fragment.OAuthBindPhoneFragment;
import me.welvelor.hummingbird.fragment.RLFragment;

/**
 * The start. Shows the register/login entry, or with extra "phone" the phone change, with "email"
 * the email change, with "username", "password" and "type" the OAuth bind.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment already in R.id.fg, so a new
        // one is not built.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        Fragment fragment;
        // The checks run in order: an intent with both "phone" and "email" gets the phone change.
        if (intent.hasExtra("phone")) {
            fragment = ChangePhoneFragment.newInstance(intent.getStringExtra("phone"));
        } else if (intent.hasExtra("email")) {
            fragment = ChangeEmailFragment.newInstance(intent.getStringExtra("email"));
        } else if (intent.hasExtra("username")) {
            // "type" defaults to 1 when the intent has no such extra.
            fragment = OAuthBindPhoneFragment.newInstance(intent.getStringExtra("username"), intent.getStringExtra("password"), intent.getIntExtra("type", 1));
        } else {
            fragment = new RLFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fg, fragment).commit();
    }
}
