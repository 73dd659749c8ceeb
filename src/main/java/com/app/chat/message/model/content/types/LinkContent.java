/*
 * Holds a link preview with a URL, title, description and icon, and has no sender flag or body
 * because it extends AbstractContent directly. Title and icon come back as Optional with an empty
 * string treated as absent, while url and description are returned raw and may be null.
 */
package com.app.chat.message.model.content.types;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class LinkContent
  extends AbstractContent
{
  private final String description;
  private final String icon;
  private final String title;
  private final String url;
  
  public LinkContent(String url, String title, String description, String icon)
  {
    this.url = url;
    this.title = title;
    this.description = description;
    this.icon = icon;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.LINK;
  }
  
  public Optional<String> getTitle()
  {
    return Optional.fromNullable(Strings.emptyToNull(title));
  }
  
  public Optional<String> getIcon()
  {
    return Optional.fromNullable(Strings.emptyToNull(icon));
  }
  
  public String getUrl()
  {
    return url;
  }
  
  public String getDescription()
  {
    return description;
  }
}
