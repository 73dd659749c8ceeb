package com.core.sdk.remote.proto.group.member.roster.item.entry.record;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;

/**
 * The roster record of a general user, with the remark this user gave it, when there is one.
 */
public class GeneralContactRecord extends ServerItem {
    private final Optional<String> remark;

    public GeneralContactRecord(long userId, String name, Optional<String> remark) {
        super(userId, name, Contact.ContactType.GENERAL);
        this.remark = remark;
    }

    public Optional<String> getRemark() {
        return remark;
    }
}
