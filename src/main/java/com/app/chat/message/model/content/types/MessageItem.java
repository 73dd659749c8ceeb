package com.app.chat.message.model.content.types;

/**
 * Pairs a message id with its content. The read flag is fixed, so a read state change needs a new
 * MessageItem.
 */
public final class MessageItem
{
  private final MessageContent content;
  private final String messageId;
  private final boolean read;
  
  public MessageItem(String paramString, MessageContent paramMessageContent, boolean paramBoolean)
  {
    messageId = paramString;
    content = paramMessageContent;
    read = paramBoolean;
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
