package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;

public final class ImageContent
  extends MediaContent
{
  private final String imageUrl;
  private final boolean original;
  private final Long size;
  
  /**
   * Argument order: self, imageUrl, caption, original flag, size, localPath, text body,
   * dimensions, then BaseContent body string.
   */
  public ImageContent(boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2, Long paramLong, String paramString3, TextBody paramTextBody, Dimension paramDimension, String paramString4)
  {
    super(paramBoolean1, paramString2, paramString3, paramTextBody, paramDimension, paramString4);
    imageUrl = paramString1;
    original = paramBoolean2;
    size = paramLong;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.IMAGE;
  }
  
  /**
   * Fixed at construction; nothing here changes it later.
   */
  public boolean isOriginal()
  {
    return original;
  }
  
  /**
   * A null size is reported as absent.
   */
  public Optional<Long> getSize()
  {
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
