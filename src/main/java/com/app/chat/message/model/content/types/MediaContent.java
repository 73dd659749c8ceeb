package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * Shared base for image and GIF content. Caption, local path and text body are all optional.
 */
abstract class MediaContent
  extends BaseContent
{
  private final TextBody body;
  private final String caption;
  private String localPath;
  private Dimension media;
  
  MediaContent(boolean paramBoolean, String paramString1, String paramString2, TextBody paramTextBody, Dimension paramDimension, String paramString3)
  {
    super(paramBoolean, paramString3);
    caption = paramString1;
    localPath = paramString2;
    body = paramTextBody;
    media = paramDimension;
  }
  
  public final Optional<Dimension> getDimension()
  {
    return Optional.fromNullable(media);
  }
  
  /**
   * Absent when there is no body, or when the body's text is null or empty. The text is read again
   * from the body on every call.
   */
  public final Optional<String> getBodyText()
  {
    Optional localOptional = getTextBody();
    if (!localOptional.isPresent()) {
      return Optional.absent();
    }
    if (Strings.isNullOrEmpty(((TextBody)localOptional.get()).getText())) {
      return Optional.absent();
    }
    return Optional.of(((TextBody)localOptional.get()).getText());
  }
  
  /**
   * An empty path is treated like null.
   */
  public final Optional<String> getLocalPath()
  {
    return Optional.fromNullable(Strings.emptyToNull(localPath));
  }
  
  public final Optional<TextBody> getTextBody()
  {
    return Optional.fromNullable(body);
  }
  
  public final Optional<String> getCaption()
  {
    return Optional.fromNullable(Strings.emptyToNull(caption));
  }
}
