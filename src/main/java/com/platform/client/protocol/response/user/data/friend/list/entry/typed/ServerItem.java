package com.platform.client.protocol.response.user.data.friend.list.entry.typed;

import com.chat.client.model.user.Contact;
import com.core.sdk.remote.proto.group.member.roster.item.entry.record.ContactRecord;

/**
 * One entry of a member or friend list as the server sends it; its kind says which typed entry it
 * is.
 */
public abstract class ServerItem extends ContactRecord {
    protected ServerItem(long userId, String name, Contact.ContactType contactType) {
        super(userId, name, contactType);
    }
}
