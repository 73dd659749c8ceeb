package com.lanvevo.chat.message;

public final class GeneralMessage extends ContentMessage {


  @Override
  public MessageType getType() {
    return MessageType.GENERAL;
  }

  public GeneralMessage(
    final long id,
    final long localId,
    final String senderId,
    final String title,
    final long timestamp,
    final String cursor,
    final String accountId) {
    // cursor is returned by getExtra and accountId by getSummary.
    super(id, localId, senderId, title, timestamp, cursor, accountId);
  }
}
