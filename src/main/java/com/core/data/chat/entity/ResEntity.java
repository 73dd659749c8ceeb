package com.core.data.chat.entity;

import com.chat.client.model.user.Contact;

/**
 * Who a shared resource (a picture, file or link of a chat) came from: the sender's id, name and
 * avatar, and what kind of account it is.
 */
public class ResEntity {
    private final long id;
    private final String name;
    private final String avatar;
    private final Contact.ContactType sourceType;

    public ResEntity(long id, String name, String avatar, Contact.ContactType sourceType) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.sourceType = sourceType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Contact.ContactType getSourceType() {
        return sourceType;
    }
}
