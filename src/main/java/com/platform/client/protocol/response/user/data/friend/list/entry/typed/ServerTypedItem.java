package com.platform.client.protocol.response.user.data.friend.list.entry.typed;

import com.chat.client.model.user.Contact;

/** A bot in the owner's friend list, with its avatar. */
public final class ServerTypedItem extends ServerItem {

    private final String avatar;

    public ServerTypedItem(long userId, String name, String avatar) {
        super(userId, name, Contact.ContactType.BOT);
        this.avatar = avatar;
    }

    public long getId() {
        return getUserId();
    }

    public String getAvatar() {
        return avatar;
    }
}
