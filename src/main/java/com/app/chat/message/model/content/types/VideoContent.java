package com.app.chat.message.model.content.types;

import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * Video attachment with two length values: the optional Integer duration, which is fixed, and the
 * seconds stored in the ValueContent value, which can change.
 */
public final class VideoContent
  extends ValueContent
{
  private final String coverUrl;
  private final Integer duration;
  private final String localPath;
  private Dimension media;
  private boolean played;
  private final Long size;
  private final String videoUrl;
  
  /**
   * The int becomes seconds. The remaining arguments are videoUrl, coverUrl, size, duration,
   * played, localPath, dimensions and body.
   */
  public VideoContent(boolean paramBoolean1, int paramInt, String paramString1, String paramString2, Long paramLong, Integer paramInteger, boolean paramBoolean2, String paramString3, Dimension paramDimension, String paramString4)
  {
    super(paramBoolean1, paramInt, paramString4);
    videoUrl = paramString1;
    coverUrl = paramString2;
    size = paramLong;
    duration = paramInteger;
    media = paramDimension;
    played = paramBoolean2;
    localPath = paramString3;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.VIDEO;
  }
  
  /**
   * Absent when null was passed. It is independent of getSeconds.
   */
  public Optional<Integer> getDuration()
  {
    return Optional.fromNullable(duration);
  }
  
  public Optional<Long> getSize()
  {
    return Optional.fromNullable(size);
  }
  
  /**
   * Empty strings for local path or cover are reported as absent.
   */
  public Optional<String> getLocalPath()
  {
    return Optional.fromNullable(Strings.emptyToNull(localPath));
  }
  
  public Optional<String> getCoverUrl()
  {
    return Optional.fromNullable(Strings.emptyToNull(coverUrl));
  }
  
  public String getVideoUrl()
  {
    return videoUrl;
  }
  
  public Optional<Dimension> getMedia()
  {
    return Optional.fromNullable(media);
  }
  
  public int getSeconds()
  {
    return getValue2();
  }
  
  public void setSeconds(int paramInt)
  {
    setValue(paramInt);
  }
  
  public boolean isPlayed()
  {
    return played;
  }
  
  /**
   * This only sets played to true; nothing here resets it.
   */
  public void markPlayed()
  {
    played = true;
  }
  
  /** The media id of the cover; empty when the video has none. */
  public String getVideoThumbnailId()
  {
    return coverUrl == null ? "" : coverUrl;
  }
}
