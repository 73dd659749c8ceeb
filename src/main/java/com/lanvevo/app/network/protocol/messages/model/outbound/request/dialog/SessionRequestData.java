package com.lanvevo.app.network.protocol.messages.model.outbound.request.dialog;

import com.core.data.chat.type.ChatType;

/**
 * Fields of an outbound DLSR: the user, the chat kind and its peer or room.
 */
public class SessionRequestData {
  private final long userId;
  private final ChatType chatType;
  private final long targetId;

  public SessionRequestData(long userId, ChatType chatType, long targetId) {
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
