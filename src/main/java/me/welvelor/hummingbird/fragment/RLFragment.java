package me.welvelor.hummingbird.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.welvelor.hummingbird.R;
import me.welvelor.hummingbird.activity.LoginNewActivity;
import me.welvelor.hummingbird.activity.NetWorkCheckActivity;
import me.welvelor.hummingbird.activity.RegisterNewActivity;
import me.welvelor.hummingbird.application.BaseFragment;
import me.welvelor.hummingbird.util.SkinHelper;

/**
 *  注册，登录入口
 */
public class RLFragment extends BaseFragment {


    @BindView(R.id.ti_btn_register)
    Button btn_register;

    @BindView(R.id.ti_btn_login)
    Button btn_login;

    /**
     * firstTime marks the start of the current tap window; pressNumber counts the taps after the
     * first one in that window.
     */
    private long firstTime = 0;
    private int pressNumber = 0;

    private Unbinder unbinder;


    @Override
    public int bindLayout() {
        return R.layout.activity_loginnew1;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initParams(Intent intent, Bundle params) {

    }

    @Override
    public void initData() {
        btn_register.setTextColor(ContextCompat.getColor(getActivity(), SkinHelper.getTextColor()));
        btn_register.setBackgroundResource(SkinHelper.getBtnBg(getActivity()));

    }


    @Override
    public void setListeners() {

    }


    @OnClick({R.id.ti_btn_register, R.id.ti_btn_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ti_btn_register://   注册
                skipActivity(RegisterNewActivity.class,null);
                break;
            case R.id.ti_btn_login://登录
                Intent intent1 = new Intent(getActivity(),LoginNewActivity.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.app_bar)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar:              //连续点击进入网络检测
                // A tap more than 2 s after the window start opens a new window. Later taps do not
                // extend it, so every tap must land within 2 s of the first. The first tap ever
                // always resets, because firstTime starts at 0.
                if (System.currentTimeMillis() - firstTime > 2000) {//距第一次点击超过2秒，则重新计数
                    pressNumber = 0;
                    firstTime = System.currentTimeMillis();//更新firstTime
                } else {
                    pressNumber = pressNumber + 1;
                    // The third, fourth and fifth taps (pressNumber 2 to 4) show 3, 2 and 1.
                    if (pressNumber >=2 && pressNumber<5){
                        showToast(String.valueOf(5 - pressNumber));
                    }
                    // The sixth tap in one window opens the network check and resets the count.
                    if (pressNumber > 4) {
                        pressNumber = 0;
                        skipActivity(NetWorkCheckActivity.class, null);
                    }
                }

                break;
        }
    }

    /**
     * bundle may be null; extras are added only when one is given.
     */
    public void skipActivity(Class<?> clz, Bundle bundle){
        Intent intent = new Intent(getActivity(),clz);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
