/*
 * Holds a video message with URLs, a local path, a size, dimensions and a played flag. The seconds
 * count lives in ValueContent and can be reset with setSeconds, while the separate duration is a
 * nullable Integer fixed at construction. The Optional getters turn null into absent, and for
 * strings they also treat an empty string as absent.
 */
package com.app.chat.message.model.content.types;

import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class VideoContent
  extends ValueContent
{
  private final String coverUrl;
  private final Integer duration;
  private final String localPath;
  private Dimension media;
  /**
   * Not final: markPlayed sets it to true, and nothing in this class sets it back.
   */
  private boolean played;
  private final Long size;
  private final String videoUrl;
  
  public VideoContent(boolean self, int seconds, String videoUrl, String coverUrl, Long size, Integer duration, boolean played, String localPath, Dimension media, String body)
  {
    // The second argument, seconds, is what ValueContent stores; the later duration argument is
    // kept apart from it.
    super(self, seconds, body);
    this.videoUrl = videoUrl;
    this.coverUrl = coverUrl;
    this.size = size;
    this.duration = duration;
    this.media = media;
    this.played = played;
    this.localPath = localPath;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.VIDEO;
  }
  
  public Optional<Integer> getDuration()
  {
    return Optional.fromNullable(duration);
  }
  
  public Optional<Long> getSize()
  {
    return Optional.fromNullable(size);
  }
  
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
    return getValue();
  }
  
  public void setSeconds(int seconds)
  {
    setValue(seconds);
  }
  
  public boolean isPlayed()
  {
    return played;
  }
  
  public void markPlayed()
  {
    played = true;
  }
  
  /** The media id of the cover; empty when the video has none. */
  public String getVideoThumbnailId()
  {
    // Null becomes "", and an empty coverUrl is returned as it is, so callers see "" in both
    // cases.
    return coverUrl == null ? "" : coverUrl;
  }
}
