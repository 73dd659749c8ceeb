/*
 * Root of the peer profile types: hands the peer id to BaseEntity as its id and leaves getPeerType
 * to each subclass.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.user.Contact;
import com.chat.core.lib.data.entity.base.BaseEntity;

public abstract class TypedConversation extends BaseEntity {
    protected TypedConversation(final long peerId) {
        super(peerId);
    }

    public abstract Contact.ContactType getPeerType();
}
