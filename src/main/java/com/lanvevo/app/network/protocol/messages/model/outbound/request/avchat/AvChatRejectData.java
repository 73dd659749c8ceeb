package com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat;

/**
 * Fields of an outbound AVCHATNREJECT: who rejects and the caller.
 */
public class AvChatRejectData {
  private final long userId;
  private final long targetId;

  public AvChatRejectData(long userId, long targetId) {
    this.userId = userId;
    this.targetId = targetId;
  }

  public long getUserId() {
    return userId;
  }

  public long getTargetId() {
    return targetId;
  }
}
