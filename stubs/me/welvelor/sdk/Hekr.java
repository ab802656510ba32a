/* Stand-in for the maker's SDK, which can't be had: the signed-in account of HekrUserAction. */
package me.welvelor.sdk;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hekrsdk.action.HekrUserAction;

public class Hekr {

    public static HekrUser getHekrUser() {
        return HekrUserAction.getInstance(null).user;
    }
}
