package me.welvelor.hummingbird.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import me.welvelor.hekrsdk.bean.DefaultDeviceBean;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hummingbird.R;

/**
 * Adapter for the default device list. Each row shows a localized name and the logo, and a tap
 * opens the device page.
 */
class ScrollingActivity$12$1 extends CommonAdapter<DefaultDeviceBean> {

    final ScrollingActivity$12 outer;

    ScrollingActivity$12$1(ScrollingActivity$12 listener, Context context, int layoutId, List datas)
    {
        super(context, layoutId, datas);
        this.outer = listener;
    }

    public void convert(ViewHolder holder, final DefaultDeviceBean bean)
    {
        String deviceName = bean.getDeviceName();
        if(deviceName != null)
        {
            // Map the built-in default device names to localized strings
            byte index = -1;
            // The cases are selected by the name's hashCode. Each case still calls equals so that
            // a different name with the same hash keeps index -1.
            switch(deviceName.hashCode())
            {
                case -67848006:
                    if(deviceName.equals("炫彩氛围球泡灯"))
                    {
                        index = 1;
                    }
                    break;
                case 814086680:
                    if(deviceName.equals("智能插座"))
                    {
                        index = 3;
                    }
                    break;
                case 827722505:
                    if(deviceName.equals("智能窗帘电机"))
                    {
                        index = 2;
                    }
                    break;
                case -39397163:
                    if(deviceName.equals("智能空气净化器"))
                    {
                        index = 0;
                    }
            }

            // Index -1 leaves deviceName as it is. Indexes 0 to 3 map in order to
            // default_devices_1 to default_devices_4.
            switch(index)
            {
                case 0:
                    deviceName = this.outer.activity.getString(R.string.default_devices_1);
                    break;
                case 1:
                    deviceName = this.outer.activity.getString(R.string.default_devices_2);
                    break;
                case 2:
                    deviceName = this.outer.activity.getString(R.string.default_devices_3);
                    break;
                case 3:
                    deviceName = this.outer.activity.getString(R.string.default_devices_4);
            }
        }

        holder.setText(R.id.tv_name, deviceName);
        ImageView icon = (ImageView)holder.getView(R.id.img_icon);
        ImageLoader.getInstance().displayImage(bean.getLogo(), icon, ScrollingActivity.access$3800(this.outer.activity));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The bean is built from the raw device name, not the localized label shown in the
                // row.
                DeviceBean deviceBean = new DeviceBean(bean.getLogo(), bean.getAndroidH5Page(), bean.getIosH5Page(), bean.getDeviceName(), bean.getDesc(), bean.getAndroidH5Zip());
                deviceBean.setProductPublicKey("hekr");
                deviceBean.setCtrlKey("hekr");
                Intent intent = new Intent(ScrollingActivity$12$1.this.outer.activity, CrossWalkViewActivity.class);
                intent.putExtra("EXTRA_DEVICE", deviceBean);
                ScrollingActivity$12$1.this.outer.activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
