/*
 * Base for media messages: it keeps a media key and a URL beside BaseMessage's ids, and subclasses
 * name the MediaType.
 */
package com.lanvevo.chat.message;

import com.d.a.l.b.c.a.type.MediaType;

public abstract class MediaMessage extends BaseMessage {

  MediaMessage(String mediaKey, long messageId, long bindId, String senderUserId, String mediaUrl) {
    // the base class takes the two ids in swapped order
    super(bindId, messageId, senderUserId);
    this.mediaKey = mediaKey;
    this.mediaUrl = mediaUrl;
  }

  public String getMediaUrl() {
    return mediaUrl;
  }

  /**
   * Final, unlike getMediaUrl, so subclasses cannot override it.
   */
  public final String getMediaKey() {
    return mediaKey;
  }

  /**
   * ImageMessage returns IMAGE and VideoMessage returns VIDEO.
   */
  public abstract MediaType getMediaType();

  private final String mediaUrl;

  private final String mediaKey;
}
