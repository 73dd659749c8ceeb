package com.lanvevo.facade.data;

import com.chat.client.model.user.Contact;
import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.im.base.core.model.user.contact.ContactUser;
import com.lanvevo.chat.room.PrivateChat;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.conversation.ConversationData;
import com.sdk.core.im.session.chat.Chat;
import com.sdk.model.messaging.entity.body.MessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats of the conversation list at one moment: each one-to-one conversation as a private chat
 * with its peer, the chat's id being the peer's user id.
 */
public class ChatState {
    private final List<Chat> chats = new ArrayList<>();

    public ChatState(ConversationData data) {
        for (ChatSummary summary : data.getSummaries()) {
            if (summary.getConversationType() == ConversationType.PRIVATE_CHAT) {
                long peer = summary.getUserId();
                Contact.ContactType type = ContactManager.getInstance().getContact(peer)
                        .transform(Contact::getType).or(Contact.ContactType.UNKNOWN);
                chats.add(new PrivateChat(peer, 0, summary.getTitle(), false,
                        new ContactUser(peer, summary.getTitle(), "", summary.getAvatarUrl()),
                        MessageBody.State.NORMAL, true, type, null));
            }
        }
    }

    public List<Chat> getChats() {
        return chats;
    }

    public Object getName() {
        return null;
    }

    public boolean isCertified() {
        return false;
    }

    public boolean isSecretAndValid() {
        return false;
    }
}
