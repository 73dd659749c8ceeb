/*
 * Holds a predefined message whose kind comes from the PredefinedType enum; getType always returns
 * PREDEFINED.
 */
package com.app.chat.message.model.content.types;

public final class PredefinedContent
  extends AbstractContent
{
  private final PredefinedType type;
  
  public PredefinedContent(PredefinedType type)
  {
    this.type = type;
  }
  
  public PredefinedType getPredefinedType()
  {
    return type;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.PREDEFINED;
  }
  
  public static enum PredefinedType
  {
    UNKNOWN(-1),
    POKE(0);
    
    private final int value;
    
    private PredefinedType(int value)
    {
      this.value = value;
    }
    
    /**
     * Works like ContentType.from: code 0 gives POKE, while -1, 1 or any other code gives UNKNOWN.
     */
    public static PredefinedType from(int code)
    {
      PredefinedType[] types = values();
      int count = types.length;
      int i = 0;
      while (i < count)
      {
        PredefinedType type = types[i];
        if (type.getValue() == code) {
          return type;
        }
        i += 1;
      }
      return UNKNOWN;
    }
    
    public int getValue()
    {
      return value;
    }
  }
}
