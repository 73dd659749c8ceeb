/*
 * Immutable event carrying, besides the id kept by BaseEvent, a time, the user's contact type, an
 * avatar prefix and a signature, all fixed at construction.
 */
package com.chat.client.data.remote.sync.conversation;

import com.chat.client.model.user.Contact;
import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public final class MetooEvent extends BaseEvent {
    private final String avatarPrefix;
    private final long time;
    private final Contact.ContactType userType;
    private final String signature;

    /**
     * Arguments are stored as passed with no null checks; avatarPrefix and signature are both
     * Strings, so their order must match.
     */
    public MetooEvent(final long id, final long time, Contact.ContactType userType, final String avatarPrefix,
                      final String signature) {
        super(id);
        this.time = time;
        this.userType = userType;
        this.avatarPrefix = avatarPrefix;
        this.signature = signature;
    }

    public String getAvatarPrefix() {
        return avatarPrefix;
    }

    public long getTime() {
        return time;
    }

    public Contact.ContactType getUserType() {
        return userType;
    }
}
