package com.sdk.api.model.message.chat;

import com.sdk.model.messaging.entity.body.MessageBody;

/** What a chat list shows of a conversation's newest message. */
public final class ChatPreview {

    /** The newest message as the preview holds it: its parsed content and the raw body it was read from. */
    public interface Item extends MessageBody.Entry {
        String getRawBody();
    }

    private ChatPreview() {
    }
}
