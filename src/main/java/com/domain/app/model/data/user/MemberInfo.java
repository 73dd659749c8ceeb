package com.domain.app.model.data.user;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;

/**
 * A member of a group as the member list gives it: the user, the kind of account, the name,
 * the avatar (its file id and URL), the description and, when known, when the member was last
 * online.
 */
public class MemberInfo {

    private final long id;
    private final Contact.ContactType contactType;
    private final String name;
    private final String avatarId;
    private final String avatarUrl;
    private final String description;
    private final Long lastOnlineTime;

    public MemberInfo(long id, Contact.ContactType contactType, String name, String avatarId, String avatarUrl,
                      String description, Long lastOnlineTime) {
        this.id = id;
        this.contactType = contactType;
        this.name = name;
        this.avatarId = avatarId;
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.lastOnlineTime = lastOnlineTime;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return id;
    }

    public Contact.ContactType getContactType() {
        return contactType;
    }

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getHeadUrl() {
        return getAvatarUrl();
    }

    public String getDescription() {
        return description;
    }

    public Optional<Long> getLastOnlineTime() {
        return Optional.fromNullable(lastOnlineTime);
    }
}
