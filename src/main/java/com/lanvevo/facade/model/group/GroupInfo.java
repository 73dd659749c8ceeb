package com.lanvevo.facade.model.group;

/**
 * GroupInfo.
 */
public class GroupInfo {
    public long getGroupId() {
        return 0;
    }
}
