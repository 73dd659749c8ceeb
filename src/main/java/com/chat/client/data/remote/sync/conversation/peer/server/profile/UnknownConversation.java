/*
 * Profile that holds nothing but the peer id, with no nickname, avatar or server time, and always
 * reports ContactType.UNKNOWN.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.user.Contact;

public final class UnknownConversation extends TypedConversation {
    public UnknownConversation(final long peerId) {
        super(peerId);
    }

    @Override
    public Contact.ContactType getPeerType() {
        return Contact.ContactType.UNKNOWN;
    }
}
