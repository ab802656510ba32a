/*
 * Base activity that adds short toasts and one reusable progress dialog for its subclasses.
 */
package me.welvelor.hummingbird.application;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import me.welvelor.hummingbird.R;

public class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showProgress and reused afterwards. It stays null until then, which is
     * why dismissProgress checks for null.
     */
    private ProgressDialog progressDialog;

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
