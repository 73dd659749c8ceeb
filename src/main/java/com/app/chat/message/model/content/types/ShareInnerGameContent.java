package com.app.chat.message.model.content.types;

/**
 * Shared game reference. Id and name are returned exactly as passed.
 */
public final class ShareInnerGameContent
  extends AbstractContent
{
  private final String gameId;
  private final String gameName;
  
  public ShareInnerGameContent(String paramString1, String paramString2)
  {
    gameId = paramString1;
    gameName = paramString2;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.SHARE_INNER_GAME;
  }
  
  public String getGameId()
  {
    return gameId;
  }
  
  public String getGameName()
  {
    return gameName;
  }
}
