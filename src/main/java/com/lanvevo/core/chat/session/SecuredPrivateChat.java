package com.lanvevo.core.chat.session;

import com.core.data.chat.type.ChatType;
import com.sdk.api.message.model.info.MessageConstants;

/**
 * A stored message of a secured (self-destructing) private chat: the message with the system
 * event it carries, if it is a system message.
 */
public class SecuredPrivateChat extends MessageConstants {

    private Object event;

    @Override
    public ChatType getChatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }

    /** The system event of the message (a ChatEvent), null for an ordinary message. */
    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }
}
