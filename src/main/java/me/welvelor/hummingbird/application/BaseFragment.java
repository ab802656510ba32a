/*
 * Base for fragments that build their screen through five hooks called from onCreateView, and that
 * reach the host activity's toast and progress helpers. Because the hooks run in onCreateView,
 * they run again each time the view is recreated, such as on return from the back stack.
 */
package me.welvelor.hummingbird.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates bindLayout(), then runs initParams, initView, initData and setListeners in that order.
 * Toasts and the progress dialog go through the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int bindLayout();

    public abstract void initParams(Intent intent, Bundle params);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void setListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        // Params come from the host activity's launching intent and from this fragment's
        // arguments; params is null when no arguments were set.
        initParams(getActivity().getIntent(), getArguments());
        initView(view);
        initData();
        setListeners();
        return view;
    }

    /**
     * These helpers cast the host, so a host that is not a BaseActivity throws ClassCastException.
     */
    public void showToast(int resId) {
        ((BaseActivity) getActivity()).showToast(resId);
    }

    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    public void dismissProgress() {
        ((BaseActivity) getActivity()).dismissProgress();
    }
}
