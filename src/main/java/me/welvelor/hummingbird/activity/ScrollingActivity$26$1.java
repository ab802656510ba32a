package me.welvelor.hummingbird.activity;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hummingbird.util.HekrCommandUtil;

class ScrollingActivity$26$1 implements HekrUser.RenameFolderListener {
    final ScrollingActivity$26 outer;
    final String newName;

    ScrollingActivity$26$1(ScrollingActivity$26 outer, String newName) {
        this.outer = outer;
        this.newName = newName;
    }

    /**
     * The local folder name changes only after the rename succeeds. Both adapters that show the
     * folder are then refreshed.
     */
    public void renameSuccess() {
        this.outer.activity.dismissProgress();
        this.outer.folder.setFolderName(this.newName);
        ScrollingActivity.access$2000(this.outer.activity).notifyDataSetChanged();
        ScrollingActivity.access$4700(this.outer.activity).notifyDataSetChanged();
    }

    /**
     * On failure the folder keeps its old name, and the error code is turned into a message.
     */
    public void renameFail(int errorCode) {
        this.outer.activity.dismissProgress();
        this.outer.activity.showToast(HekrCommandUtil.errorCode2Msg(errorCode));
    }
}
