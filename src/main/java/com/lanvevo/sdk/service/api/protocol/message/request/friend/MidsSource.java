package com.lanvevo.sdk.service.api.protocol.message.request.friend;

import com.lanvevo.sdk.service.api.common.model.contact.GroupMemberRecord;

import java.util.List;

/**
 * Phone contacts to match against users, by number ("mids").
 */
public class MidsSource {
    private final List<GroupMemberRecord> contacts;

    public MidsSource(List<GroupMemberRecord> contacts) {
        this.contacts = contacts;
    }

    public List<GroupMemberRecord> getContacts() {
        return contacts;
    }
}
