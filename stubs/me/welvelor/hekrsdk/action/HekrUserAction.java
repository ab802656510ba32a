/*
 * Stand-in for the maker's cloud SDK, which can't be had: the account, its devices, folders and
 * groups, the default devices, issued verification codes and tokens, and received feedback are kept
 * in memory, where a test or run sets them up. Every answer is worked out from that state and
 * reaches its listener on the main thread.
 */
package me.welvelor.hekrsdk.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntConsumer;

import me.welvelor.hekrsdk.bean.DefaultDeviceBean;
import me.welvelor.hekrsdk.bean.DeviceBean;
import me.welvelor.hekrsdk.bean.FolderBean;
import me.welvelor.hekrsdk.bean.GroupBean;
import me.welvelor.hekrsdk.util.Log;

public class HekrUserAction {
    private static final String TAG = "HekrUserAction";
    public static final int ERROR_EMPTY = 400;
    public static final int ERROR_NOT_LOGGED_IN = 401;
    public static final int ERROR_VERIFY_CODE = 402;
    public static final int ERROR_TOKEN = 403;
    public static final int ERROR_NOT_FOUND = 404;

    private static HekrUserAction instance;

    /** The signed-in account; null once logged out. */
    public HekrUser user;
    public final List<DeviceBean> devices = new ArrayList<>();
    public final List<DefaultDeviceBean> defaultDevices = new ArrayList<>();
    public final List<FolderBean> folders = new ArrayList<>();
    public final List<GroupBean> groups = new ArrayList<>();
    /** The last code sent to each phone or email, and those of them that were checked. */
    public final Map<String, String> codes = new HashMap<>();
    public final Set<String> checked = new HashSet<>();
    /** Each token, by the phone or email whose code it came with. */
    public final Map<String, String> tokens = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private HekrUser.LanStateListener lanStateListener;

    private HekrUserAction(Context context) {
        this.context = context;
    }

    /** One instance per application; a null context gives the current one. */
    public static synchronized HekrUserAction getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (instance == null || (app != null && instance.context != app)) {
            instance = new HekrUserAction(app);
        }
        return instance;
    }

    private void answer(int error, Runnable success, IntConsumer fail) {
        main.post(() -> {
            if (error == 0) {
                success.run();
            } else {
                fail.accept(error);
            }
        });
    }

    /** Sends a new code to a phone or email; the listener gets the token that goes with it. */
    public void getVerifyCode(String username, HekrUser.GetVerifyCodeListener listener) {
        String token = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(username, code);
        checked.remove(username);
        tokens.put(token, username);
        Log.d(TAG, "Verification code for " + username + ": " + code);
        main.post(() -> listener.getVerifyCodeSuccess(token));
    }

    public void checkVerifyCode(Context context, String tag, String phone, String code, HekrUser.CheckVerifyCodeListener listener) {
        check(phone, code, listener);
    }

    public void checkVerifyCodeByEmail(Context context, String tag, String email, String code, HekrUser.CheckVerifyCodeListener listener) {
        check(email, code, listener);
    }

    private void check(String username, String code, HekrUser.CheckVerifyCodeListener listener) {
        boolean right = code.equals(codes.get(username));
        if (right) {
            checked.add(username);
        }
        answer(right ? 0 : ERROR_VERIFY_CODE, () -> listener.checkVerifyCodeSuccess(username, null, code, null), listener::checkVerifyCodeFail);
    }

    /** Binds a checked phone and a password to the signed-in account. */
    public void accountUpgrade(Context context, String tag, String phone, String password, String phoneRegion, String code, HekrUser.AccountUpgradeListener listener) {
        upgrade(phone, false, password, code, listener);
    }

    public void accountUpgradeByEmail(Context context, String tag, String email, String password, String emailRegion, String code, HekrUser.AccountUpgradeListener listener) {
        upgrade(email, true, password, code, listener);
    }

    private void upgrade(String username, boolean email, String password, String code, HekrUser.AccountUpgradeListener listener) {
        int error = user == null ? ERROR_NOT_LOGGED_IN : checked.contains(username) && code.equals(codes.get(username)) ? 0 : ERROR_VERIFY_CODE;
        if (error == 0) {
            setUsername(username, email);
            user.password = password;
        }
        answer(error, listener::UpgradeSuccess, listener::UpgradeFail);
    }

    private void setUsername(String username, boolean email) {
        if (email) {
            user.email = username;
        } else {
            user.phone = username;
        }
    }

    /** Needs a token whose code was checked for the current phone, and the new phone's code. */
    public void changePhoneNumber(Context context, String tag, String token, String code, String phone, HekrUser.ChangeUsernameListener listener) {
        change(token, code, phone, false, listener);
    }

    public void changeEmail(Context context, String tag, String token, String code, String email, HekrUser.ChangeUsernameListener listener) {
        change(token, code, email, true, listener);
    }

    private void change(String token, String code, String username, boolean email, HekrUser.ChangeUsernameListener listener) {
        String owner = tokens.get(token);
        int error = ERROR_NOT_LOGGED_IN;
        if (user != null) {
            error = owner == null || !owner.equals(email ? user.email : user.phone) || !checked.contains(owner) ? ERROR_TOKEN
                    : code.equals(codes.get(username)) ? 0 : ERROR_VERIFY_CODE;
        }
        if (error == 0) {
            setUsername(username, email);
            tokens.remove(token);
            checked.remove(owner);
        }
        answer(error, listener::changeUsernameSuccess, listener::changeUsernameFail);
    }

    /** Ends the session; false when nobody was signed in. */
    public boolean logout() {
        boolean signedIn = user != null;
        user = null;
        return signedIn;
    }

    public void webFeedback(Context context, String tag, String content, String title, List<String> images, HekrUser.FeedbackListener listener) {
        boolean empty = TextUtils.isEmpty(content);
        if (!empty) {
            feedback.add(content);
        }
        answer(empty ? ERROR_EMPTY : 0, listener::feedbackSuccess, listener::feedFail);
    }

    /** The account's devices, page by page from page 0. */
    public void getDevices(int page, int pageSize, HekrUser.GetDevicesListener listener) {
        int from = Math.min(page * pageSize, devices.size());
        List<DeviceBean> list = new ArrayList<>(devices.subList(from, Math.min(from + pageSize, devices.size())));
        answer(user == null ? ERROR_NOT_LOGGED_IN : 0, () -> listener.getDevicesSuccess(list), listener::getDevicesFail);
    }

    public void getDevice(String devTid, HekrUser.GetDevicesListener listener) {
        DeviceBean device = find(devTid);
        answer(user == null ? ERROR_NOT_LOGGED_IN : device == null ? ERROR_NOT_FOUND : 0, () -> listener.getDevicesSuccess(Collections.singletonList(device)), listener::getDevicesFail);
    }

    private DeviceBean find(String devTid) {
        for (DeviceBean device : devices) {
            if (device.getDevTid().equals(devTid)) {
                return device;
            }
        }
        return null;
    }

    public void getDefaultDevices(HekrUser.GetDefaultDevicesListener listener) {
        List<DefaultDeviceBean> list = new ArrayList<>(defaultDevices);
        main.post(() -> listener.getDefaultDevicesSuccess(list));
    }

    /** Copies, as the cloud would send them. */
    public void getFolders(HekrUser.GetFoldersListener listener) {
        List<FolderBean> list = new ArrayList<>();
        for (FolderBean folder : folders) {
            list.add(new FolderBean(folder.getFolderId(), folder.getFolderName()));
        }
        answer(user == null ? ERROR_NOT_LOGGED_IN : 0, () -> listener.getFoldersSuccess(list), listener::getFoldersFail);
    }

    public void renameFolder(String folderId, String newName, HekrUser.RenameFolderListener listener) {
        int error = user == null ? ERROR_NOT_LOGGED_IN : TextUtils.isEmpty(newName) ? ERROR_EMPTY : ERROR_NOT_FOUND;
        for (FolderBean folder : folders) {
            if (error == ERROR_NOT_FOUND && folder.getFolderId().equals(folderId)) {
                folder.setFolderName(newName);
                error = 0;
            }
        }
        answer(error, listener::renameSuccess, listener::renameFail);
    }

    public void getGroups(HekrUser.GetGroupsListener listener) {
        List<GroupBean> list = new ArrayList<>(groups);
        answer(user == null ? ERROR_NOT_LOGGED_IN : 0, () -> listener.getGroupsSuccess(list), listener::getGroupsFail);
    }

    public void deleteGroup(String groupId, HekrUser.OperationGroupListener listener) {
        int error = user == null ? ERROR_NOT_LOGGED_IN : groups.removeIf(group -> group.getGroupId().equals(groupId)) ? 0 : ERROR_NOT_FOUND;
        answer(error, listener::OperationSuccess, listener::OperationGroupFail);
    }

    public void setLanStateListener(HekrUser.LanStateListener listener) {
        lanStateListener = listener;
    }

    /** What the LAN layer does when a device comes online or drops off; tells the listener. */
    public void setLanOnline(String devTid, boolean online) {
        DeviceBean device = find(devTid);
        device.setLanOnline(online);
        if (lanStateListener != null) {
            lanStateListener.onLanStateChanged(device);
        }
    }
}
