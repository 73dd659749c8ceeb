/*
 * Holds a game id and name, stored as given with no checks, and reports SHARE_INNER_GAME; it has
 * no sender flag or body because it extends AbstractContent directly.
 */
package com.app.chat.message.model.content.types;

public final class ShareInnerGameContent
  extends AbstractContent
{
  private final String gameId;
  private final String gameName;
  
  public ShareInnerGameContent(String gameId, String gameName)
  {
    this.gameId = gameId;
    this.gameName = gameName;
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
