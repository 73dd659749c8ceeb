/*
 * Common type for every message payload: each content reports a ContentType and, through Nullable,
 * whether it is a real value. ContentType maps integer codes to constants and back.
 */
package com.app.chat.message.model.content.types;

import com.zenlavio.Nullable;

public abstract interface MessageContent
  extends Nullable
{
  public abstract ContentType getType();
  
  public static enum ContentType
  {
    UNKNOWN(-1),
    TEXT(0),
    IMAGE(1),
    SOUND(2),
    LOCATION(3),
    VIBRATION(4),
    SYSTEM(5),
    STICKER(6),
    PREDEFINED(7),
    PERSONAL_CARD(8),
    GROUP_CARD(9),
    VIDEO(10),
    FILE(11),
    AUDIO_CHAT(12),
    AUDIO_FILE(13),
    GIF(14),
    GIVE_RED_PACKET(15),
    COLLECT_RED_PACKET(16),
    BOT_USER_CARD(17),
    LINK(19),
    TRANSFER_CREATE(20),
    WALLET_NOTIFY(21),
    RED_PACKET(22),
    SHARE_INNER_GAME(23);
    
    private final int value;
    
    private ContentType(int value)
    {
      this.value = value;
    }
    
    /**
     * Scans the constants in order. A code with no match, such as 18, which no constant uses,
     * returns UNKNOWN instead of throwing.
     */
    public static ContentType from(int code)
    {
      ContentType[] types = values();
      int count = types.length;
      int i = 0;
      while (i < count)
      {
        ContentType type = types[i];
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
    
    @Override
    public String toString()
    {
      // Gives the numeric code, for example "13" for AUDIO_FILE, not the constant name, so name()
      // is needed to get the name.
      return Integer.toString(getValue());
    }
  }
}
