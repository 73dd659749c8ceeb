/*
 * Requests the game/glist data by turning the PagePlatformInfo model into an encrypted
 * PagePlatformBody. GameInfoListParser then parses the reply into a GameInfoTarget that
 * initResponse creates fresh for this request.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.PagePlatformBody;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;
import com.lanvevo.app.net.api.service.parser.app.GameInfoListParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

@Tag(name="game/glist")
public final class GameGroupListRequest
  extends EncryptedApiRequest
{
  private final PagePlatformInfo model;
  
  public GameGroupListRequest(MessageListener listener, PagePlatformInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    return sendEncrypted(PagePlatformBody.buildPagePlatformBody(this.model));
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
    // Casts to GameInfoTarget, so initResponse must keep creating that type or this throws
    // ClassCastException. GameInfoRequest fills the same target type with the same parser.
    GameInfoListParser.parse(json, (GameInfoTarget)this.response);
  }
}
