/*
 * Sends a KeywordSource model as a KeywordRequest body under search/user and parses the reply into
 * a SearchResultData with ListParser. After a successful reply, ContactSyncer receives the parsed
 * data. Unlike the game requests, this class extends HttpRequest and calls execute instead of
 * sendEncrypted.
 */
package com.lanvevo.core.network.api.http.request.search;

import com.lanvevo.f.o.core.request.member.KeywordRequest;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.KeywordSource;
import com.lanvevo.f.parser.info.ListParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.sync.ContactSyncer;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

@Tag(name = "search/user")
public final class SearchUserRequest extends HttpRequest {
  private final KeywordSource model;
  
  public SearchUserRequest(MessageListener listener, KeywordSource model)
  {
    super(listener);
    this.model = model;
  }
  
  @Override
  protected void initResponse()
  {
    response = new SearchResultData();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    ListParser.parse(json, (SearchResultData)response);
  }
  
  @Override
  protected void onResponse(BaseMessage response)
  {
    // Only a successful reply is applied. On failure ContactSyncer is not called.
    if (response.isSuccess()) {
      // The cast requires the passed message to be a SearchResultData, such as the one
      // initResponse creates. Any other type throws ClassCastException before syncing.
      SearchResultData responseData = (SearchResultData)response;
      ContactSyncer.getInstance().applyGeneralItems(responseData);
    }
  }
  
  public ApiResult createRequest()
  {
    return execute(KeywordRequest.build(model));
  }
}
