/*
 * Base for text-like messages: it stores content, send time, an extra string and a summary next to
 * the ids BaseMessage keeps, and each subclass names its MessageType.
 */
package com.lanvevo.chat.message;

public abstract class ContentMessage extends BaseMessage {
  /**
   * GeneralMessage returns GENERAL and AudioMessage returns AUDIO.
   */
  public abstract MessageType getType();

  public final String getExtra() {
    return mExtra;
  }

  public final long getTimestamp() {
    return mSendTimestamp;
  }

  public final String getContent() {
    return content;
  }

  /**
   * Package-private, so only subclasses in this package can build it; id, messageId and
   * senderUserId go to BaseMessage.
   */
  ContentMessage(
    final long id,
    final long messageId,
    final String senderUserId,
    final String content,
    final long timestamp,
    final String extra,
    final String summary) {
    super(id, messageId, senderUserId);
    this.content = content;
    mSendTimestamp = timestamp;
    mExtra = extra;
    this.summary = summary;
  }

  public String getSummary() {
    return summary;
  }

  public enum MessageType {
    GENERAL,
    AUDIO
  }

  /**
   * 发送时间
   */
  private final long mSendTimestamp;

  private final String mExtra;

  private final String content;

  private final String summary;
}
