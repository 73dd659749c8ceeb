/*
 * Sends a KeywordInfo model as an encrypted KeywordBody under the search/game tag. GameListParser
 * then parses the reply into a GameListTarget created by initResponse.
 */
package com.lanvevo.core.network.api.http.request.game;

import com.lanvevo.f.o.a.b.f.requestbody.basic.KeywordBody;
import com.lanvevo.app.net.api.service.response.model.app.GameListTarget;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;
import com.lanvevo.app.net.api.service.parser.app.GameListParser;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;

/**
 * The class is not final, so subclasses may replace how the reply is created or parsed. Any
 * override of initResponse must still produce a GameListTarget for parseResponse.
 */
@Tag(name="search/game")
public class SearchGameRequest
  extends EncryptedApiRequest
{
  private final KeywordInfo model;
  
  public SearchGameRequest(MessageListener listener, KeywordInfo model)
  {
    super(listener);
    this.model = model;
  }
  
  public ApiResult createRequest()
  {
    return sendEncrypted(KeywordBody.buildKeywordBody(this.model));
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new GameListTarget();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    // Relies on the field holding the GameListTarget from initResponse, since any other type makes
    // this cast throw. A JsonException from the parser propagates out.
    GameListParser.parse(json, (GameListTarget)this.response);
  }
}
