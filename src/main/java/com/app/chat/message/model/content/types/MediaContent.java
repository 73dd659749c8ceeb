/*
 * Shared base for the image and GIF contents, holding a caption, local path, structured text body
 * and dimensions next to the body string from BaseContent. Every getter here is final and returns
 * an Optional, so the subclasses only add their own URL fields.
 */
package com.app.chat.message.model.content.types;

import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

abstract class MediaContent
  extends BaseContent
{
  /**
   * This field holds the TextBody. The plain string body stays in BaseContent and is read with
   * getBody.
   */
  private final TextBody body;
  private final String caption;
  private String localPath;
  private Dimension media;
  
  MediaContent(boolean self, String caption, String localPath, TextBody textBody, Dimension media, String body)
  {
    super(self, body);
    this.caption = caption;
    this.localPath = localPath;
    this.body = textBody;
    this.media = media;
  }
  
  public final Optional<Dimension> getDimension()
  {
    return Optional.fromNullable(media);
  }
  
  public final Optional<String> getBodyText()
  {
    Optional<TextBody> textBody = getTextBody();
    if (!textBody.isPresent()) {
      return Optional.absent();
    }
    // A TextBody whose text is "" gives absent here, even though getTextBody returns that same
    // body as present.
    if (Strings.isNullOrEmpty(textBody.get().getText())) {
      return Optional.absent();
    }
    return Optional.of(textBody.get().getText());
  }
  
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
