package com.lanvevo.app.network.protocol.messages.model.outbound.request;

import com.core.data.chat.type.ChatType;

/**
 * Fields of an outbound ICF: the user, the chat kind and its room.
 */
public class ChannelFeatureData {
  private final long userId;
  private final ChatType chatType;
  private final long targetId;

  public ChannelFeatureData(long userId, ChatType chatType, long targetId) {
    this.userId = userId;
    this.chatType = chatType;
    this.targetId = targetId;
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
}
