/*
 * Holds a sound message: a path, a seconds count and a played flag, with the duration kept in the
 * shared int of ValueContent. After construction, played can only move from false to true, through
 * markPlayed.
 */
package com.app.chat.message.model.content.types;

public final class SoundContent
  extends ValueContent
{
  private final String path;
  private boolean played;
  private final int seconds;
  
  public SoundContent(boolean self, String path, int seconds, int duration, boolean played, String body)
  {
    // Duration, not seconds, is the value handed to ValueContent, so setDuration changes it while
    // seconds stays fixed.
    super(self, duration, body);
    this.path = path;
    this.seconds = seconds;
    this.played = played;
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
    return getValue();
  }
  
  public void setDuration(int duration)
  {
    setValue(duration);
  }
  
  public String getPath()
  {
    return path;
  }
  
  public boolean isPlayed()
  {
    return played;
  }
  
  public void markPlayed()
  {
    played = true;
  }
}
