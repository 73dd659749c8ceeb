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
    private final String mediaPath;
    private final long userId;
    private String senderName;
    private final String summary;
    private final String thumbnailPath;
    private final String uuid;
    private final MessageContent.ContentType type;
    
    /**
     * Argument order: userId, uuid, summary, senderName, type, thumbnailPath, mediaPath.
     */
    public QuotedMessage(long userId, String uuid, String summary, String senderName, MessageContent.ContentType type, String thumbnailPath, String mediaPath)
    {
      this.userId = userId;
      this.uuid = uuid;
      this.summary = summary;
      this.senderName = senderName;
      this.type = type;
      this.thumbnailPath = thumbnailPath;
      this.mediaPath = mediaPath;
    }
    
    public String getMediaPath()
    {
      return mediaPath;
    }
    
    public MessageContent.ContentType getType()
    {
      return type;
    }
    
    public String getSenderName()
    {
      return senderName;
    }

    /** Same as {@link #getType()}. */
    public MessageContent.ContentType getContentType()
    {
      return type;
    }
    
    /** The quoted message's sender: the first constructor argument, which the reply codec stores as "ruid". */
    public long getUserId()
    {
      return userId;
    }
    
    /** The quoted media's thumbnail path (a file's name): the sixth constructor argument, stored as "rurl". */
    public String getThumbnailPath()
    {
      return thumbnailPath;
    }
    
    /** The quoted message's one-line summary: the third constructor argument, stored as "rcontent". */
    public String getSummary()
    {
      return summary;
    }
    
    /**
     * Needs a non-empty uuid and a positive user id. A user id of 0 or any negative one makes the
     * quote invalid.
     */
    public boolean isValid()
    {
      return (!StringUtils.isEmpty(uuid)) && (userId > 0L);
    }
    
    /**
     * The quoted message's uuid: the second constructor argument, which the reply codec stores as
     * "ruuid".
     */
    public String getUuid()
    {
      return uuid;
    }
    
    /**
     * A quote answers a message only when it is valid.
     */
    public boolean isReply()
    {
      return isValid();
    }
    
    /**
     * The sender name is the only field of a quote that can change.
     */
    public void setSenderName(String senderName)
    {
      this.senderName = senderName;
    }
  }
}
