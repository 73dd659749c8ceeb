/*
 * Holds an audio file message: the server file key and URL, optional metadata, and playback state
 * kept on this device. The Optional getters turn null into absent, and for strings they also treat
 * an empty string as absent. The setters for duration, checksum and played, and withLocalPath,
 * return the same object, so calls can be chained after construction.
 */
package com.app.chat.message.model.content.types;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class AudioFileContent
  extends BaseContent
{
  /**
   * The constructor does not set this, so getChecksum reports absent until setChecksum is called.
   */
  private String checksum;
  private final String fileKey;
  private final String fileUrl;
  private final String mimeType;
  private final String title;
  private final Long size;
  private Integer bitrate;
  /**
   * The constructor takes no duration, so it stays 0 until setDuration is called.
   */
  private int duration = 0;
  private boolean played = false;
  private String localPath;
  private int position;
  private int sendState;
  
  public AudioFileContent(boolean self, String fileKey, String fileUrl, Long size, Integer bitrate, String title, String mimeType, String body)
  {
    super(self, body);
    this.fileKey = fileKey;
    this.fileUrl = fileUrl;
    this.size = size;
    this.bitrate = bitrate;
    this.title = title;
    this.mimeType = mimeType;
  }
  
  public Optional<String> getMimeType()
  {
    // Strings.emptyToNull maps "" to null, so an empty mime type and a null one both give absent.
    return Optional.fromNullable(Strings.emptyToNull(mimeType));
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.AUDIO_FILE;
  }
  
  public Optional<Integer> getBitrate()
  {
    return Optional.fromNullable(bitrate);
  }
  
  public String getFileKey()
  {
    return fileKey;
  }
  
  public int getDuration()
  {
    return duration;
  }
  
  public AudioFileContent setDuration(int duration)
  {
    this.duration = duration;
    return this;
  }
  
  public Optional<String> getChecksum()
  {
    return Optional.fromNullable(Strings.emptyToNull(checksum));
  }
  
  public AudioFileContent setChecksum(String checksum)
  {
    this.checksum = checksum;
    return this;
  }
  
  public Optional<Long> getSize()
  {
    return Optional.fromNullable(size);
  }
  
  public Optional<String> getTitle()
  {
    return Optional.fromNullable(Strings.emptyToNull(title));
  }
  
  public final String getFullUrl()
  {
    // This passes the file URL with the body to AvatarUrlHelper.buildFullUrl, whereas FileContent
    // passes its file key in that place.
    return AvatarUrlHelper.buildFullUrl(getFileUrl(), getBody());
  }
  
  public String getFileUrl()
  {
    return fileUrl;
  }
  
  public boolean isPlayed()
  {
    return played;
  }
  
  public AudioFileContent setPlayed(boolean played)
  {
    this.played = played;
    return this;
  }
  
  /**
   * The copy of the file on this device; an empty path is reported as absent.
   */
  public AudioFileContent withLocalPath(String localPath)
  {
    this.localPath = localPath;
    return this;
  }
  
  public Optional<String> getLocalPath()
  {
    return Optional.fromNullable(Strings.emptyToNull(localPath));
  }
  
  /**
   * Where playback stopped and how far sending got are kept on this device only; content read
   * from the server starts at 0 for both.
   */
  public int getPosition()
  {
    // No constructor or setter in this class assigns position or sendState, so both stay 0 on
    // every instance.
    return position;
  }
  
  public int getSendState()
  {
    return sendState;
  }
}
