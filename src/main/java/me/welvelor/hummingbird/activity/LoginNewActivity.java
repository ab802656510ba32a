package me.welvelor.hummingbird.activity;

import android.app.Activity;

/** Declared so that the entry screen can open it; its screen is not part of this project. */
public class LoginNewActivity extends Activity {
}
