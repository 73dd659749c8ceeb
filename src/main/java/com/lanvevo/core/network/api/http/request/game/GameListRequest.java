/*
 * Requests the game/alist data by sending the PlatformInfo model as an encrypted PlatformBody.
 * AppListParser then reads the JSON reply into an AppListTarget that initResponse creates.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.PlatformBody;
import com.lanvevo.app.net.api.service.response.model.app.AppListTarget;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;
import com.lanvevo.app.net.api.service.parser.app.AppListParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

@Tag(name="game/alist")
public final class GameListRequest
  extends EncryptedApiRequest
{
  private final PlatformInfo model;
  
  public GameListRequest(MessageListener listener, PlatformInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    return sendEncrypted(PlatformBody.buildPlatformBody(this.model));
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new AppListTarget();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    // The cast ties this method to initResponse. If either method changes its target type, the
    // other must change as well, or parsing fails with ClassCastException.
    AppListParser.parse(json, (AppListTarget)this.response);
  }
}
