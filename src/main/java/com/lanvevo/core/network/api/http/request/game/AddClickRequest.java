/*
 * Sends the TypedIdPlatformInfo model as an encrypted body under the game/addclick tag and reads
 * the JSON reply into an AppTarget with EmptyAppParser. parseResponse casts the object that
 * initResponse creates, so the two methods must both use AppTarget.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.TypedIdBody;
import com.lanvevo.app.net.api.service.response.model.app.AppTarget;
import com.lanvevo.app.net.api.request.model.params.basic.TypedIdPlatformInfo;
import com.lanvevo.app.net.api.service.parser.app.EmptyAppParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

@Tag(name="game/addclick")
public final class AddClickRequest
  extends EncryptedApiRequest
{
  private final TypedIdPlatformInfo model;
  
  public AddClickRequest(MessageListener listener, TypedIdPlatformInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    // Builds the body from the stored model when this is called, passes it to sendEncrypted and
    // returns that ApiResult unchanged.
    return sendEncrypted(TypedIdBody.buildTypedIdBody(this.model));
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new AppTarget();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    EmptyAppParser.parse(json, (AppTarget)this.response);
  }
}
