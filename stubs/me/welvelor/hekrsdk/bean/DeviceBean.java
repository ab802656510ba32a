/* Stand-in for the maker's SDK, which can't be had: a device of the account, a product with its own ids. */
package me.welvelor.hekrsdk.bean;

public class DeviceBean extends DefaultDeviceBean {
    private String productPublicKey;
    private String ctrlKey;
    private String devTid;
    private String mid;
    private String folderId;
    private boolean lanOnline;

    public DeviceBean(String logo, String androidH5Page, String iosH5Page, String deviceName, String desc, String androidH5Zip) {
        super(logo, androidH5Page, iosH5Page, deviceName, desc, androidH5Zip);
    }

    public void setProductPublicKey(String productPublicKey) {
        this.productPublicKey = productPublicKey;
    }

    public void setCtrlKey(String ctrlKey) {
        this.ctrlKey = ctrlKey;
    }

    public String getDevTid() {
        return devTid;
    }

    public void setDevTid(String devTid) {
        this.devTid = devTid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public boolean isLanOnline() {
        return lanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }
}
