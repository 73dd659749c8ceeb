/*
 * One shared object for absent content: getInstance returns the same INSTANCE every time, with
 * type UNKNOWN and isNull true.
 */
package com.app.chat.message.model.content.types;

public final class UnknownContent
  implements MessageContent
{
  private static final UnknownContent INSTANCE = new UnknownContent();
  
  private UnknownContent() {}
  
  public static UnknownContent getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.UNKNOWN;
  }
  
  @Override
  public boolean isNull()
  {
    return true;
  }
}
