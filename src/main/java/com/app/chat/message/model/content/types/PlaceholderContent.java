/*
 * Keeps a raw string that has no getter and reports UNKNOWN, but unlike UnknownContent its isNull
 * returns false.
 */
package com.app.chat.message.model.content.types;

public final class PlaceholderContent
  extends AbstractContent
{
  private final String raw;
  
  public PlaceholderContent(String raw)
  {
    this.raw = raw;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.UNKNOWN;
  }
}
