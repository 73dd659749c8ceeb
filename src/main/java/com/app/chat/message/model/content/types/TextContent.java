package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import parrot.im.utils.StringUtils;

/**
 * Plain text with an optional quoted message. The text field is captured once at construction.
 */
public final class TextContent
  extends AbstractContent
{
  private final TextBody body;
  private final QuotedMessage reference;
  private final String text;
  
  /**
   * Wraps the string in a new TextBody, so text and body start from the same value.
   */
  public TextContent(String text, QuotedMessage reference)
  {
    body = new TextBody(text);
    this.reference = reference;
    this.text = text;
  }
  
  /**
   * Reads the body's text immediately. A null body throws a NullPointerException here.
   */
  public TextContent(TextBody body, QuotedMessage reference)
  {
    this.body = body;
    this.reference = reference;
    text = body.getText();
  }
  
  /**
   * False when the reference is null or when isValid rejects it. Callers should check this before
   * using getReference.
   */
  public boolean hasReference()
  {
    return (reference != null) && (reference.isValid());
  }
  
  public String getText()
  {
    return text;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.TEXT;
  }
  
  public TextBody getBody()
  {
    return body;
  }
  
  /**
   * Asks the body on every call, unlike getText, which returns the value captured at construction.
   */
  public String getBodyText()
  {
    return getBody().getText();
  }
  
  public QuotedMessage getReference()
  {
    return reference;
  }
  
  public static class QuotedMessage
  {
    private final String mediaUrl;
    private final long messageId;
    private String preview;
    private final String sender;
    private final String senderUid;
    private final String text;
    private final MessageContent.ContentType type;
    
    /**
     * Argument order: messageId, text, sender, preview, type, senderUid, mediaUrl.
     */
    public QuotedMessage(long messageId, String text, String sender, String preview, MessageContent.ContentType type, String senderUid, String mediaUrl)
    {
      this.messageId = messageId;
      this.text = text;
      this.sender = sender;
      this.preview = preview;
      this.type = type;
      this.senderUid = senderUid;
      this.mediaUrl = mediaUrl;
    }
    
    public String getMediaUrl()
    {
      return mediaUrl;
    }
    
    public String getSenderUid()
    {
      return senderUid;
    }
    
    public MessageContent.ContentType getType()
    {
      return type;
    }
    
    public long getMessageId()
    {
      return messageId;
    }
    
    public String getText()
    {
      return text;
    }
    
    public String getSender()
    {
      return sender;
    }
    
    public String getPreview()
    {
      return preview;
    }

    /** Same as {@link #getType()}. */
    public MessageContent.ContentType getContentType()
    {
      return type;
    }
    
    /** The quoted message's sender: the first constructor argument, which the reply codec stores as "ruid". */
    public long getUserId()
    {
      return messageId;
    }
    
    /** The quoted media's thumbnail path (a file's name): the sixth constructor argument, stored as "rurl". */
    public String getThumbnailPath()
    {
      return senderUid;
    }
    
    /** The quoted message's one-line summary: the third constructor argument, stored as "rcontent". */
    public String getSummary()
    {
      return sender;
    }
    
    /**
     * Needs non-empty text and a positive id. An id of 0 or any negative id makes the quote
     * invalid.
     */
    public boolean isValid()
    {
      return (!StringUtils.isEmpty(text)) && (messageId > 0L);
    }
    
    /**
     * The quoted message's uuid: the second constructor argument, which the reply codec stores as
     * "ruuid".
     */
    public String getUuid()
    {
      return text;
    }
    
    /**
     * A quote answers a message only when it is valid.
     */
    public boolean isReply()
    {
      return isValid();
    }
    
    /**
     * Preview is the only field of a quote that can change.
     */
    public void setPreview(String preview)
    {
      this.preview = preview;
    }
  }
}
