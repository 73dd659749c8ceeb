/*
 * Fixes isNull to false for every content type built on this base.
 */
package com.app.chat.message.model.content.types;

public abstract class AbstractContent
  implements MessageContent
{
  @Override
  public final boolean isNull()
  {
    return false;
  }
}
