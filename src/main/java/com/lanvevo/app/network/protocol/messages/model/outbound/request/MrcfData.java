package com.lanvevo.app.network.protocol.messages.model.outbound.request;

/**
 * Fields of an outbound MRCF receipt: the reader, the message uuid, the message it refers to and the count read.
 */
public class MrcfData {
  private final long userId;
  private final String uuid;
  private final String referId;
  private final int count;

  public MrcfData(long userId, String uuid, String referId, int count) {
    this.userId = userId;
    this.uuid = uuid;
    this.referId = referId;
    this.count = count;
  }

  public long getUserId() {
    return userId;
  }

  public String getUuid() {
    return uuid;
  }

  public String getReferId() {
    return referId;
  }

  public int getCount() {
    return count;
  }
}
