/*
 * Media message for images that adds an optional caption and reports the IMAGE media type.
 */
package com.lanvevo.chat.message;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.d.a.l.b.c.a.type.MediaType;

public final class ImageMessage extends MediaMessage {
  public ImageMessage(
    String mediaKey, long messageId, long bindId, String senderUserId, String caption, String mediaUrl) {
    super(mediaKey, messageId, bindId, senderUserId, mediaUrl);
    this.caption = caption;
  }

  public Optional<String> getCaption() {
    // Null and empty captions both read as absent, so callers have a single case for no caption.
    return Optional.fromNullable(Strings.emptyToNull(caption));
  }

  @Override
  public MediaType getMediaType() {
    return MediaType.IMAGE;
  }

  private final String caption;
}
