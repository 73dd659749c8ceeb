package com.lanvevo.chat.message;

public abstract class ContentMessage extends BaseMessage {
  /**
   * Each subclass returns one fixed constant, such as GENERAL or AUDIO.
   */
  public abstract MessageType getType();

  public final String getExtra() {
    return mExtra;
  }

  public final long getTimestamp() {
    return mSendTimestamp;
  }

  public final String getContent() {
    return string;
  }

  /**
   * Fields are assigned by position, not by name: content is returned by getContent, sequence by
   * getTimestamp, contactName by getExtra and accountId by getSummary.
   */
  ContentMessage(
    final long id,
    final long messageId,
    final String senderUserId,
    final String content,
    final long sequence,
    final String contactName,
    final String accountId) {
    super(id, messageId, senderUserId);
    string = content;
    mSendTimestamp = sequence;
    mExtra = contactName;
    summary = accountId;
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

  private final String string;

  private final String summary;
}
