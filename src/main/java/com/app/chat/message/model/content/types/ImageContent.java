/*
 * Holds an image message on top of the media base, adding the image URL, an original-quality flag
 * and an optional byte size. getImageUrl and getImageFileId return the same stored string.
 */
package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;

public final class ImageContent
  extends MediaContent
{
  private final String imageUrl;
  /**
   * A plain boolean, so unlike size it always has a value, and the caller must choose it at
   * construction.
   */
  private final boolean original;
  private final Long size;
  
  public ImageContent(boolean self, String imageUrl, String caption, boolean original, Long size, String localPath, TextBody textBody, Dimension media, String body)
  {
    super(self, caption, localPath, textBody, media, body);
    this.imageUrl = imageUrl;
    this.original = original;
    this.size = size;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.IMAGE;
  }
  
  public boolean isOriginal()
  {
    return original;
  }
  
  public Optional<Long> getSize()
  {
    // A null size becomes absent, while a size of 0 stays present as 0.
    return Optional.fromNullable(size);
  }
  
  public String getImageUrl()
  {
    return imageUrl;
  }
  
  /** The media id of the image file. */
  public String getImageFileId()
  {
    return imageUrl;
  }
}
