package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIdInfo;

/**
 * The reply to loading a group's member list: the members with their roles and the list's version
 * (the sync token the next load starts from).
 */
public class GroupLoadEvent extends BaseMessage {

    private final ResourceIdInfo group;
    private ImmutableList<GroupRoleMember> items = ImmutableList.of();
    private long version;

    public GroupLoadEvent(ResourceIdInfo group) {
        this.group = group;
    }

    public ResourceIdInfo getGroup() {
        return group;
    }

    public ImmutableList<GroupRoleMember> getItems() {
        return items;
    }

    public ImmutableList<GroupRoleMember> getMembers() {
        return items;
    }

    public long getVersion() {
        return version;
    }

    public long getSyncToken() {
        return version;
    }

    /** The server stamps a member list with its version only when the list is whole. */
    public boolean isComplete() {
        return version > 0;
    }

    public void setItems(ImmutableList<GroupRoleMember> items) {
        this.items = items;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
