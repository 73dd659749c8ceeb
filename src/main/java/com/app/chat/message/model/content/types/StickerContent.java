/*
 * Holds a sticker message with an id, package id, URL, name and thumbnail, all fixed at
 * construction. getUrl and getBigImageUrl return the same url field, while getImageUrl builds a
 * URL from the package id.
 */
package com.app.chat.message.model.content.types;

import com.app.core.base.common.util.AvatarUrlHelper;

public final class StickerContent
  extends AbstractContent
{
  private final String name;
  private final String packageId;
  private final String thumbnail;
  private final long stickerId;
  private final String url;
  
  public StickerContent(long stickerId, String packageId, String url, String name, String thumbnail)
  {
    this.stickerId = stickerId;
    this.packageId = packageId;
    this.url = url;
    this.name = name;
    this.thumbnail = thumbnail;
  }
  
  public String getName()
  {
    return name;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.STICKER;
  }
  
  public final String getUrl()
  {
    return url;
  }
  
  public final long getStickerId()
  {
    return stickerId;
  }
  
  public final String getImageUrl()
  {
    // Only packageId goes into AvatarUrlHelper.buildUrl; neither stickerId nor url plays any part
    // in it.
    return AvatarUrlHelper.buildUrl(packageId);
  }
  
  public final String getPackageId()
  {
    return packageId;
  }
  
  public String getThumbnail()
  {
    return thumbnail;
  }
  
  /** The full-size image of the sticker, where getImageUrl is the package's image. */
  public final String getBigImageUrl()
  {
    return url;
  }
}
