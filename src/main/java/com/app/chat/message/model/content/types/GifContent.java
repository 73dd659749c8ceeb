/*
 * Holds a GIF message by adding one URL to the shared media fields: caption, local path, text body
 * and dimensions. getGifUrl, getGifFileId and getGifThumbnailId all return the same stored gifUrl
 * string.
 */
package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;

public final class GifContent
  extends MediaContent
{
  private final String gifUrl;
  
  public GifContent(boolean self, String gifUrl, String caption, String localPath, TextBody textBody, Dimension media, String body)
  {
    super(self, caption, localPath, textBody, media, body);
    this.gifUrl = gifUrl;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.GIF;
  }
  
  public String getFullUrl()
  {
    // Passes the GIF URL and the body to AvatarUrlHelper.buildFullUrl, while getGifUrl returns the
    // stored value unchanged.
    return AvatarUrlHelper.buildFullUrl(getGifUrl(), getBody());
  }
  
  public String getGifUrl()
  {
    return gifUrl;
  }
  
  /** The media id of the GIF file. */
  public String getGifFileId()
  {
    return gifUrl;
  }
  
  /** A GIF has no separate thumbnail: its file is shown. */
  public String getGifThumbnailId()
  {
    return gifUrl;
  }
}
