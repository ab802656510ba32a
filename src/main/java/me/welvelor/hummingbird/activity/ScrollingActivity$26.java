package me.welvelor.hummingbird.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import me.welvelor.hekrsdk.action.HekrUserAction;
import me.welvelor.hekrsdk.bean.FolderBean;

/** Renames the folder to the name typed in the dialog. */
class ScrollingActivity$26 implements DialogInterface.OnClickListener {
    final ScrollingActivity activity;
    final FolderBean folder;
    final EditText editText;

    ScrollingActivity$26(ScrollingActivity activity, FolderBean folder, EditText editText) {
        this.activity = activity;
        this.folder = folder;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String newName = editText.getText().toString().trim();
        activity.showProgress();
        HekrUserAction.getInstance(activity).renameFolder(folder.getFolderId(), newName, new ScrollingActivity$26$1(this, newName));
    }
}
