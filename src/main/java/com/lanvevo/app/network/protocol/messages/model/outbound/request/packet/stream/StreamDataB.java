package com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream;

/**
 * Fields of one STP packet: sender and peer.
 */
public class StreamDataB {
  private final long userId;
  private final long targetId;

  public StreamDataB(long userId, long targetId) {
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
