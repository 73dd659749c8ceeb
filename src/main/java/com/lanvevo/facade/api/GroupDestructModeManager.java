package com.lanvevo.facade.api;

/**
 * Whether a group chat is in self-destruct mode. The mode is the group setting that its owner
 * switches in the group's permissions (GroupManager's enable/disableOpenDestroyModel), kept in the
 * group's chat state.
 */
public final class GroupDestructModeManager {

    private static final GroupDestructModeManager INSTANCE = new GroupDestructModeManager();

    private GroupDestructModeManager() {
    }

    public static GroupDestructModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isDestructModeOn(long groupId) {
        return GroupManager.getInstance().getGroupInfo(groupId).isHidden();
    }
}
