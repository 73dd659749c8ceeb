package com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat;

import com.core.data.chat.type.ChatType;

/**
 * Fields of an outbound AVCHATNREQ: the caller, the chat kind and its peer or room, and the call uuid.
 */
public class AvChatRequestData {
  private final long userId;
  private final ChatType chatType;
  private final long targetId;
  private final String uuid;

  public AvChatRequestData(long userId, ChatType chatType, long targetId, String uuid) {
    this.userId = userId;
    this.chatType = chatType;
    this.targetId = targetId;
    this.uuid = uuid;
  }

  public long getUserId() {
    return userId;
  }

  public ChatType getChatType() {
    return chatType;
  }

  public long getTargetId() {
    return targetId;
  }

  public String getUuid() {
    return uuid;
  }
}
