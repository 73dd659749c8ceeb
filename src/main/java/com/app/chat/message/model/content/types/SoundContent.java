package com.app.chat.message.model.content.types;

/**
 * Voice clip. Seconds is fixed at construction, while the duration lives in the ValueContent value
 * and can change.
 */
public final class SoundContent
  extends ValueContent
{
  private final String path;
  private boolean played;
  private final int seconds;
  
  /**
   * The first int becomes seconds and the second becomes the ValueContent value that getDuration
   * reads.
   */
  public SoundContent(boolean paramBoolean1, String paramString1, int paramInt1, int paramInt2, boolean paramBoolean2, String paramString2)
  {
    super(paramBoolean1, paramInt2, paramString2);
    path = paramString1;
    seconds = paramInt1;
    played = paramBoolean2;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.SOUND;
  }
  
  public int getSeconds()
  {
    return seconds;
  }
  
  public int getDuration()
  {
    return getValue2();
  }
  
  public void setDuration(int paramInt)
  {
    setValue(paramInt);
  }
  
  public String getPath()
  {
    return path;
  }
  
  public boolean isPlayed()
  {
    return played;
  }
  
  /**
   * Played can only go from false to true; no method clears it.
   */
  public void markPlayed()
  {
    played = true;
  }
}
