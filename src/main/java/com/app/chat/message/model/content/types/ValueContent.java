/*
 * Adds one mutable int to the self/body base. Its package-private accessors let SoundContent use
 * it as a duration and VideoContent as seconds.
 */
package com.app.chat.message.model.content.types;

abstract class ValueContent
  extends BaseContent
{
  private int value;
  
  ValueContent(boolean self, int value, String body)
  {
    super(self, body);
    this.value = value;
  }
  
  final int getValue()
  {
    return value;
  }
  
  final void setValue(int value)
  {
    this.value = value;
  }
}
