package com.lanvevo.app.protocol.api.push.event.model.member;

import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.google.common.collect.ImmutableMap;

/** The members of a group, by user id, as the member fetch returns them. */
public final class ContactMapEvent {

    private final ImmutableMap<Long, ServerMetooUserData> members;

    public ContactMapEvent(ImmutableMap<Long, ServerMetooUserData> members) {
        this.members = members == null ? ImmutableMap.<Long, ServerMetooUserData>of() : members;
    }

    public ImmutableMap<Long, ServerMetooUserData> getMembers() {
        return members;
    }
}
