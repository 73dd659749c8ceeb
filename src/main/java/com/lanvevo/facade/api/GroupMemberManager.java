package com.lanvevo.facade.api;

import com.app.client.model.GroupMember;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.data.member.ChatMemberInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The members of each group as the member lists show them: built from the group's member ids,
 * with each member's name and the name the member goes by in the group, and kept until cleared
 * or the member ids change.
 */
public final class GroupMemberManager {

    private static final GroupMemberManager INSTANCE = new GroupMemberManager();

    private final Map<Long, ImmutableList<GroupMember>> members = new ConcurrentHashMap<>();

    private GroupMemberManager() {
    }

    public static GroupMemberManager getInstance() {
        return INSTANCE;
    }

    /** The kept members of a group, built again when none are kept or the group's members changed. */
    public ImmutableList<GroupMember> loadMembers(long groupId) {
        GroupManager groups = GroupManager.getInstance();
        ImmutableList<Long> ids = groups.getMemberIds(groupId);
        ImmutableList<GroupMember> list = members.get(groupId);
        if (list == null || !ids.equals(Lists.transform(list, GroupMember::getUserId))) {
            ImmutableList.Builder<GroupMember> builder = ImmutableList.builder();
            for (long userId : ids) {
                String name = UserManager.getInstance().getContact(userId).getDisplayName();
                builder.add(new GroupMember(userId, name, groups.getRemarkName(groupId, userId), 0, false));
            }
            list = builder.build();
            if (!list.isEmpty()) {
                members.put(groupId, list);
            }
        }
        return list;
    }

    public ImmutableList<GroupMember> getMembers(long groupId) {
        return loadMembers(groupId);
    }

    public ImmutableList<GroupMember> getGroupMembers(long groupId) {
        return loadMembers(groupId);
    }

    public void clearMembers(long groupId) {
        members.remove(groupId);
    }

    public Set<Long> getManagerIds(long groupId) {
        Set<Long> ids = new HashSet<>();
        for (ChatMemberInfo manager : GroupManager.getInstance().getGroupManagers(groupId)) {
            ids.add(manager.getUserId());
        }
        return ids;
    }
}
