package com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat;

import com.core.data.chat.type.ChatType;

/**
 * Fields of an outbound AVCHATNEND: the caller, the chat kind and its peer or room, and the device the call ran on.
 */
public class AvChatEndData {
  private final long userId;
  private final ChatType chatType;
  private final long targetId;
  private final String deviceUuid;

  public AvChatEndData(long userId, ChatType chatType, long targetId, String deviceUuid) {
    this.userId = userId;
    this.chatType = chatType;
    this.targetId = targetId;
    this.deviceUuid = deviceUuid;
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

  public String getDeviceUuid() {
    return deviceUuid;
  }
}
