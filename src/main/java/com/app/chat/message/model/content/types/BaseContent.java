/*
 * Stores the two values shared by file, media and value contents: whether the current user sent
 * the message, and the raw body string.
 */
package com.app.chat.message.model.content.types;

abstract class BaseContent
  extends AbstractContent
{
  private final String body;
  private boolean self;
  
  public BaseContent(boolean self, String body)
  {
    this.self = self;
    this.body = body;
  }
  
  public final boolean isSelf()
  {
    return self;
  }
  
  public String getBody()
  {
    return body;
  }
}
