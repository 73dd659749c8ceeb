/*
 * Sends a ResultSource model through AidResultRequest.build under the yxct/aore tag. SimpleParser
 * then parses the reply into a YxctAoreResultData. The class overrides no onResponse, so nothing
 * in it acts on the parsed result.
 */
package com.lanvevo.core.network.api.http.request.search;

import com.lanvevo.f.o.core.request.member.AidResultRequest;
import com.lanvevo.core.network.api.http.data.inbound.search.YxctAoreResultData;
import com.lanvevo.core.network.api.http.data.outbound.search.ResultSource;
import com.lanvevo.f.parser.info.SimpleParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;

@Tag(name="yxct/aore")
public final class YxctAoreRequest
  extends HttpRequest
{
  private final ResultSource model;
  
  public YxctAoreRequest(MessageListener listener, ResultSource model)
  {
    super(listener);
    this.model = model;
  }
  
  @Override
  protected void initResponse()
  {
    this.response = new YxctAoreResultData();
  }
  
  @Override
  protected void parseResponse(String json)
    throws JsonException
  {
    // Casts the field that initResponse set, so both methods must name YxctAoreResultData. A
    // JsonException from SimpleParser reaches the caller.
    SimpleParser.parse(json, (YxctAoreResultData)this.response);
  }
  
  public ApiResult createRequest()
  {
    return execute(AidResultRequest.build(this.model));
  }
}
