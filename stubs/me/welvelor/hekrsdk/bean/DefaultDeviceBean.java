/* Stand-in for the maker's SDK, which can't be had: a product, as the default devices show it. */
package me.welvelor.hekrsdk.bean;

import java.io.Serializable;

public class DefaultDeviceBean implements Serializable {
    private final String logo;
    private final String androidH5Page;
    private final String iosH5Page;
    private final String deviceName;
    private final String desc;
    private final String androidH5Zip;

    public DefaultDeviceBean(String logo, String androidH5Page, String iosH5Page, String deviceName, String desc, String androidH5Zip) {
        this.logo = logo;
        this.androidH5Page = androidH5Page;
        this.iosH5Page = iosH5Page;
        this.deviceName = deviceName;
        this.desc = desc;
        this.androidH5Zip = androidH5Zip;
    }

    public String getLogo() {
        return logo;
    }

    public String getAndroidH5Page() {
        return androidH5Page;
    }

    public String getIosH5Page() {
        return iosH5Page;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDesc() {
        return desc;
    }

    public String getAndroidH5Zip() {
        return androidH5Zip;
    }
}
