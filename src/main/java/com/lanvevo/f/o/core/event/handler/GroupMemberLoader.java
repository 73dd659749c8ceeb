/*
 * Handles a successful group member load by storing manager and member id lists by role,
 * rebuilding the converted member list so members already flagged in the member cache keep the
 * flag, and writing that list. It then applies the event to the contact syncer and, for a complete
 * load, marks the group complete and stores its sync token. A GROUP_MEMBER_LOAD_FINISH status
 * event is posted after every successful load, complete or not.
 */
package com.lanvevo.f.o.core.event.handler;

import com.foundation.app.event.status.StatusEvent;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.core.manager.MemberCacheManager;
import com.app.client.model.GroupMember;
import com.lanvevo.sync.ContactSyncer;
import com.lanvevo.f.n.j.GroupRole;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupLoadEvent;
import com.lanvevo.conversation.ConversationConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class GroupMemberLoader {

    public void handle(GroupLoadEvent event) {
        if (event.isSuccess()) {
            loadMembers(event);
        }
    }

    private MemberCacheManager getCache() {
        return MemberCacheManager.getInstance();
    }

    private void loadMembers(GroupLoadEvent event) {
        long groupId = event.getGroup().getResourceId();
        List<GroupMember> source = ConversationConverter.convertAll(event.getMembers());
        MemberCacheManager cache = getCache();
        // Role lists are stored from the raw role members before the converted list is written
        // with setMembers.
        splitByRole(event);
        // The flagged ids are taken as an immutable copy before any write; with stored ids {5} and
        // incoming users 5 and 7, user 5 is rebuilt with the flag true and user 7 is added
        // unchanged.
        Set<Long> existing = ImmutableSet.copyOf(cache.getFlaggedIds(groupId));
        List<GroupMember> members = new ArrayList<GroupMember>();
        for (GroupMember member : source) {
            // Members whose id is in the stored set are rebuilt with the flag set
            if (existing.contains(member.getUserId())) {
                members.add(new GroupMember(member.getUserId(), member.getDisplayName(), member.getAlias(), member.getJoinTime(), true));
                continue;
            }
            members.add(member);
        }
        cache.setMembers(groupId, members);
        ContactSyncer.getInstance().applyBatchUpdate(event);
        // Only the final batch marks the group complete and records the sync token; partial
        // batches still replace the member list.
        if (event.isComplete()) {
            cache.markComplete(groupId);
            cache.setSyncToken(groupId, event.getSyncToken());
        }
        EventBus2.getInstance().post(new StatusEvent(StatusEvent.EventType.GROUP_MEMBER_LOAD_FINISH, null));
    }

    private void splitByRole(GroupLoadEvent event) {
        MemberCacheManager cache = getCache();
        List<Long> manager = new ArrayList<Long>();
        List<Long> member = new ArrayList<Long>();
        for (GroupRoleMember info : event.getMembers()) {
            // A user whose role is neither MANAGER nor MEMBER lands in neither list.
            if (info.getRole() == GroupRole.MANAGER) {
                manager.add(info.getUserId());
                continue;
            }
            if (info.getRole() == GroupRole.MEMBER) {
                member.add(info.getUserId());
            }
        }
        long groupId = event.getGroup().getResourceId();
        cache.setManagerIds(groupId, manager);
        cache.setMemberIds(groupId, member);
    }

}
