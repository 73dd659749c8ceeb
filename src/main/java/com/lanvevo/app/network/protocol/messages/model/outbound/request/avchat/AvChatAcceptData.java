package com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat;

/**
 * Fields of an outbound AVCHATNACCEPT: who accepts, the caller, and the accepting device.
 */
public class AvChatAcceptData {
  private final long userId;
  private final long targetId;
  private final String deviceUuid;

  public AvChatAcceptData(long userId, long targetId, String deviceUuid) {
    this.userId = userId;
    this.targetId = targetId;
    this.deviceUuid = deviceUuid;
  }

  public long getUserId() {
    return userId;
  }

  public long getTargetId() {
    return targetId;
  }

  public String getDeviceUuid() {
    return deviceUuid;
  }
}
