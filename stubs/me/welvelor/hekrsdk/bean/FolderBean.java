/* Stand-in for the maker's SDK, which can't be had: a folder of devices. */
package me.welvelor.hekrsdk.bean;

public class FolderBean {
    private final String folderId;
    private String folderName;

    public FolderBean(String folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
