/*
 * Contract for server peer profiles: a contact type and a server time, on top of Identified.
 */
package com.chat.client.data.remote.sync.conversation.peer.server.profile;

import com.chat.client.model.user.Contact;
import com.chat.core.lib.data.entity.Identified;

public interface ServerConversation extends Identified {
    Contact.ContactType getPeerType();

    long getServerTime();
}
