/*
 * Sends a HashPlatformInfo model as an encrypted HashBody under the game/getinfobyhash tag.
 * AppIdParser then reads the JSON reply into the AppIdTarget that initResponse creates.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.HashBody;
import com.lanvevo.app.net.api.service.response.model.app.AppIdTarget;
import com.lanvevo.app.net.api.request.model.params.basic.HashPlatformInfo;
import com.lanvevo.app.net.api.service.parser.app.AppIdParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

@Tag(name="game/getinfobyhash")
public final class GetInfoByHashRequest
  extends EncryptedApiRequest
{
  private final HashPlatformInfo model;
  
  public GetInfoByHashRequest(MessageListener listener, HashPlatformInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    return sendEncrypted(HashBody.buildHashBody(this.model));
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new AppIdTarget();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    // Any JsonException from AppIdParser reaches the caller of this method. The target comes from
    // initResponse, so this cast holds only while both methods use AppIdTarget.
    AppIdParser.parse(json, (AppIdTarget)this.response);
  }
}
