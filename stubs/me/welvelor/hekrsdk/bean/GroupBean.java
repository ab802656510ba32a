/* Stand-in for the maker's SDK, which can't be had: a group and the devTids of its devices. */
package me.welvelor.hekrsdk.bean;

import java.util.List;

public class GroupBean {
    private final String groupId;
    private final List<String> devTids;

    public GroupBean(String groupId, List<String> devTids) {
        this.groupId = groupId;
        this.devTids = devTids;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getDevTids() {
        return devTids;
    }
}
