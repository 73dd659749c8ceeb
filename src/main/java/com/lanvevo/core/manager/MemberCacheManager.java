package com.lanvevo.core.manager;

import com.app.client.model.GroupMember;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the members of each group: the member records, the ids of the managers and
 * plain members, whether the member list was loaded completely with its sync token, and the
 * aliases an account gave to other users.
 */
public final class MemberCacheManager {
    private static final MemberCacheManager INSTANCE = new MemberCacheManager();

    private final Map<Long, Map<Long, GroupMember>> members = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> managerIds = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> memberIds = new ConcurrentHashMap<>();
    private final Set<Long> complete = ConcurrentHashMap.newKeySet();
    private final Map<Long, Long> syncTokens = new ConcurrentHashMap<>();
    private final Map<String, Optional<String>> aliases = new ConcurrentHashMap<>();

    public static MemberCacheManager getInstance() {
        return INSTANCE;
    }

    private Map<Long, GroupMember> membersOf(long groupId) {
        Map<Long, GroupMember> map = members.get(groupId);
        if (map == null) {
            map = new LinkedHashMap<>();
            members.put(groupId, map);
        }
        return map;
    }

    private static Set<Long> idsOf(Map<Long, Set<Long>> ids, long groupId) {
        Set<Long> set = ids.get(groupId);
        if (set == null) {
            set = ConcurrentHashMap.newKeySet();
            Set<Long> existing = ids.putIfAbsent(groupId, set);
            if (existing != null) {
                set = existing;
            }
        }
        return set;
    }

    /** Adds or replaces the given members; a member list arrives in batches. */
    public synchronized void setMembers(long groupId, List<GroupMember> list) {
        Map<Long, GroupMember> map = membersOf(groupId);
        for (GroupMember member : list) {
            map.put(member.getUserId(), member);
        }
    }

    public synchronized GroupMember getMember(long groupId, long userId) {
        Map<Long, GroupMember> map = members.get(groupId);
        return map == null ? null : map.get(userId);
    }

    /** The cached members of a group, in the order they were loaded. */
    public synchronized List<GroupMember> getMembers(long groupId) {
        Map<Long, GroupMember> map = members.get(groupId);
        return map == null ? new ArrayList<GroupMember>() : new ArrayList<>(map.values());
    }

    public boolean isManager(long groupId, long userId) {
        return idsOf(managerIds, groupId).contains(userId);
    }

    public List<Long> getManagerIds(long groupId) {
        return new ArrayList<>(idsOf(managerIds, groupId));
    }

    /** The name the member is shown with in the group, or "" when the member is not cached. */
    public String getMemberName(long groupId, long userId) {
        GroupMember member = getMember(groupId, userId);
        return member == null ? "" : member.getDisplayName();
    }

    public String getNickname(long groupId, long userId) {
        return getMemberName(groupId, userId);
    }

    public boolean isMember(long groupId, long userId) {
        return getMember(groupId, userId) != null
                || idsOf(memberIds, groupId).contains(userId)
                || idsOf(managerIds, groupId).contains(userId);
    }

    /** Ids of the cached members that carry the flag. */
    public synchronized Collection<Long> getFlaggedIds(long groupId) {
        Set<Long> ids = new HashSet<>();
        Map<Long, GroupMember> map = members.get(groupId);
        if (map != null) {
            for (GroupMember member : map.values()) {
                if (member.isFlagged()) {
                    ids.add(member.getUserId());
                }
            }
        }
        return ids;
    }

    public synchronized void removeMember(long groupId, long userId) {
        Map<Long, GroupMember> map = members.get(groupId);
        if (map != null) {
            map.remove(userId);
        }
        idsOf(memberIds, groupId).remove(userId);
        idsOf(managerIds, groupId).remove(userId);
    }

    public synchronized void clearMembers(long groupId) {
        members.remove(groupId);
        memberIds.remove(groupId);
        managerIds.remove(groupId);
        complete.remove(groupId);
        syncTokens.remove(groupId);
    }

    /** Forgets that the list was loaded completely, so the next load fetches it again. */
    public void refresh(long groupId) {
        complete.remove(groupId);
        syncTokens.remove(groupId);
    }

    public void setManagerIds(long groupId, List<Long> ids) {
        Set<Long> set = idsOf(managerIds, groupId);
        set.clear();
        set.addAll(ids);
    }

    public void setMemberIds(long groupId, List<Long> ids) {
        Set<Long> set = idsOf(memberIds, groupId);
        set.clear();
        set.addAll(ids);
    }

    public void addAdmins(long groupId, List<Long> userIds) {
        idsOf(managerIds, groupId).addAll(userIds);
        idsOf(memberIds, groupId).removeAll(userIds);
    }

    public void removeAdmins(long groupId, List<Long> userIds) {
        idsOf(managerIds, groupId).removeAll(userIds);
        idsOf(memberIds, groupId).addAll(userIds);
    }

    public void markComplete(long groupId) {
        complete.add(groupId);
    }

    public boolean isComplete(long groupId) {
        return complete.contains(groupId);
    }

    public void setSyncToken(long groupId, long token) {
        syncTokens.put(groupId, token);
    }

    /** The alias the owner gave to the target user. */
    public Optional<String> getAlias(long ownerId, long targetId) {
        Optional<String> alias = aliases.get(ownerId + ":" + targetId);
        return alias == null ? Optional.<String>absent() : alias;
    }

    public void updateAlias(long targetId, long ownerId, Optional<String> alias) {
        aliases.put(ownerId + ":" + targetId, alias);
    }
}
