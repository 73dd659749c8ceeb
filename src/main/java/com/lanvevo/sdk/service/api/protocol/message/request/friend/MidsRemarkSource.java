package com.lanvevo.sdk.service.api.protocol.message.request.friend;

import com.lanvevo.sdk.service.api.common.model.contact.GroupMemberRecord;

import java.util.List;

/**
 * Phone contacts whose names become remarks of the users they match ("mids").
 */
public class MidsRemarkSource {
    private final List<GroupMemberRecord> contacts;

    public MidsRemarkSource(List<GroupMemberRecord> contacts) {
        this.contacts = contacts;
    }

    public List<GroupMemberRecord> getContacts() {
        return contacts;
    }
}
