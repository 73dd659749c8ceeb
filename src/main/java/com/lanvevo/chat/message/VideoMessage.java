/*
 * Media message for video that adds a duration and a width and reports the VIDEO media type.
 */
package com.lanvevo.chat.message;

import com.d.a.l.b.c.a.type.MediaType;

public final class VideoMessage extends MediaMessage {
  public VideoMessage(
    String mediaKey,
    long messageId,
    long bindId,
    String senderUserId,
    long duration,
    int width,
    String mediaUrl) {
    super(mediaKey, messageId, bindId, senderUserId, mediaUrl);
    // The duration is held as a long and the width as an int; no height is kept.
    videoDuration = duration;
    videoWidth = width;
  }

  public int getWidth() {
    return videoWidth;
  }

  public long getVideoDuration() {
    return videoDuration;
  }

  @Override
  public MediaType getMediaType() {
    return MediaType.VIDEO;
  }

  private final long videoDuration;

  private final int videoWidth;
}
