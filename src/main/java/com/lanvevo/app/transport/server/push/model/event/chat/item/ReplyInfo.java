package com.lanvevo.app.transport.server.push.model.event.chat.item;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatInitMessage;
import com.core.data.chat.type.ChatType;

/**
 * A reply in a chat: its type, message id, sender, chat and preview text.
 */
public class ReplyInfo extends AvChatInitMessage {
    private final int type;
    private final long messageId;
    private final long publisherId;
    private final long targetId;
    private final ChatType chatType;
    private final String previewText;

    public ReplyInfo(int type, long messageId, long publisherId, long targetId, ChatType chatType, String previewText) {
        this.type = type;
        this.messageId = messageId;
        this.publisherId = publisherId;
        this.targetId = targetId;
        this.chatType = chatType;
        this.previewText = previewText;
    }

    public int getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public long getTargetId() {
        return targetId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getPreviewText() {
        return previewText;
    }
}
