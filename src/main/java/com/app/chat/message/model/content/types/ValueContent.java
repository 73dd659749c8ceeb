package com.app.chat.message.model.content.types;

/**
 * A single mutable int whose meaning is set by the subclass: duration in SoundContent and seconds
 * in VideoContent.
 */
abstract class ValueContent
  extends BaseContent
{
  private int value;
  
  ValueContent(boolean paramBoolean, int paramInt, String paramString)
  {
    super(paramBoolean, paramString);
    value = paramInt;
  }
  
  final int getValue2()
  {
    return value;
  }
  
  final void setValue(int paramInt)
  {
    value = paramInt;
  }
}
