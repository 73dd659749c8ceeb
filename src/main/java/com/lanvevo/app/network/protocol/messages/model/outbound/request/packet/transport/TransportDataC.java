package com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport;

/**
 * Fields of one TP packet: sender and peer.
 */
public class TransportDataC {
  private final long userId;
  private final long targetId;

  public TransportDataC(long userId, long targetId) {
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
