package com.lanvevo.core.net.api.im.model.chat.payload;

import com.core.data.chat.type.ChatType;

/**
 * A message an RCF push recalls: the chat's type, the message's uuid, who sent it, and the chat
 * it is in (the peer of a private chat, else the group or session).
 */
public abstract class FileRecall {
    public abstract ChatType getChatType();

    public abstract String getUuid();

    public abstract long getSenderId();

    public abstract long getTargetId();
}
