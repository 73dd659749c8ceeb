/*
 * Sends one AppInfo model under the game/gameinfo tag as an encrypted AppBody. The JSON reply is
 * parsed into a GameInfoTarget, the same target and parser that GameGroupListRequest uses.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.AppBody;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.service.parser.app.GameInfoListParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

/**
 * The class is not final, unlike most requests in this package, so a subclass may override the
 * response hooks below.
 */
@Tag(name="game/gameinfo")
public class GameInfoRequest
  extends EncryptedApiRequest
{
  private final AppInfo model;
  
  public GameInfoRequest(MessageListener listener, AppInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    return sendEncrypted(AppBody.buildAppBody(this.model));
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new GameInfoTarget();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    // Any JsonException from the parser passes to the caller. The cast holds only while
    // initResponse creates a GameInfoTarget.
    GameInfoListParser.parse(json, (GameInfoTarget)this.response);
  }
}
