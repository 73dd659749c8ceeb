/*
 * Describes a generic file message with a name, key, size, download URL and local copy, on top of
 * the shared self/body base. The constructor sets every field once, and the Optional getters treat
 * an empty url or localPath as absent.
 */
package com.app.chat.message.model.content.types;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class FileContent
  extends BaseContent
{
  private final String fileKey;
  private final String fileName;
  private final Long size;
  private String localPath;
  private String url;
  
  public FileContent(boolean self, String fileName, String fileKey, Long size, String url, String localPath, String body)
  {
    super(self, body);
    this.fileName = fileName;
    this.fileKey = fileKey;
    this.size = size;
    this.url = url;
    this.localPath = localPath;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.FILE;
  }
  
  public String getFileName()
  {
    return fileName;
  }
  
  public Optional<String> getLocalPath()
  {
    return Optional.fromNullable(Strings.emptyToNull(localPath));
  }
  
  public Optional<String> getUrl()
  {
    return Optional.fromNullable(Strings.emptyToNull(url));
  }
  
  public final Optional<Long> getSize()
  {
    return Optional.fromNullable(size);
  }
  
  public final String getFullUrl()
  {
    // The full URL is built from the file key and the body, not from the url field, so getUrl and
    // getFullUrl can disagree.
    return AvatarUrlHelper.buildFullUrl(getFileKey(), getBody());
  }
  
  public final String getFileKey()
  {
    return fileKey;
  }
}
