/*
 * Pairs a message id with its content and a read flag, all fixed at construction; the constructor
 * stores the references as given, with no null checks.
 */
package com.app.chat.message.model.content.types;

public final class MessageItem
{
  private final MessageContent content;
  private final String messageId;
  private final boolean read;
  
  public MessageItem(String messageId, MessageContent content, boolean read)
  {
    this.messageId = messageId;
    this.content = content;
    this.read = read;
  }
  
  public MessageContent getContent()
  {
    return content;
  }
  
  public String getMessageId()
  {
    return messageId;
  }
  
  public boolean isRead()
  {
    return read;
  }
}
