/*
 * Plain content message of type GENERAL; ContentMessage keeps all its fields.
 */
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
    final String content,
    final long timestamp,
    final String extra,
    final String summary) {
    // localId becomes ContentMessage's messageId.
    super(id, localId, senderId, content, timestamp, extra, summary);
  }
}
