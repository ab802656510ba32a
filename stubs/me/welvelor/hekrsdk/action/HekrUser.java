/*
 * Stand-in for the maker's cloud SDK, which can't be had: the signed-in account and the listener
 * interfaces through which HekrUserAction answers.
 */
package me.welvelor.hekrsdk.action;

import java.util.List;

import me.welvelor.hekrsdk.bean.DefaultDeviceBean;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.FolderBean;
import me.welvelor.hekrsdk.bean.GroupBean;

public class HekrUser {
    public String userId;
    public String phone;
    public String email;
    public String password;

    public HekrUser(String userId, String phone, String email, String password) {
        this.userId = userId;
        this.phone = phone;
        this.email = email;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public interface GetVerifyCodeListener {
        void getVerifyCodeSuccess(String token);
        void getVerifyCodeFail(int errorCode);
    }

    public interface CheckVerifyCodeListener {
        void checkVerifyCodeSuccess(String phone, String phoneRegion, String verifyCode, String countryCode);
        void checkVerifyCodeFail(int errorCode);
    }

    public interface AccountUpgradeListener {
        void UpgradeSuccess();
        void UpgradeFail(int errorCode);
    }

    public interface ChangeUsernameListener {
        void changeUsernameSuccess();
        void changeUsernameFail(int code);
    }

    public interface FeedbackListener {
        void feedbackSuccess();
        void feedFail(int code);
    }

    public interface GetDevicesListener {
        void getDevicesSuccess(List<DeviceBean> devices);
        void getDevicesFail(int errorCode);
    }

    public interface GetDefaultDevicesListener {
        void getDefaultDevicesSuccess(List<DefaultDeviceBean> devices);
    }

    public interface GetFoldersListener {
        void getFoldersSuccess(List<FolderBean> folders);
        void getFoldersFail(int errorCode);
    }

    public interface RenameFolderListener {
        void renameSuccess();
        void renameFail(int errorCode);
    }

    public interface GetGroupsListener {
        void getGroupsSuccess(List<GroupBean> groups);
        void getGroupsFail(int errorCode);
    }

    public interface OperationGroupListener {
        void OperationSuccess();
        void OperationGroupFail(int errorCode);
    }

    /** Told on the LAN's own thread when a device comes online or drops off in the LAN. */
    public interface LanStateListener {
        void onLanStateChanged(DeviceBean device);
    }
}
