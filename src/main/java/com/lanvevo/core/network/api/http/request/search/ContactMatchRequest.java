package com.lanvevo.core.network.api.http.request.search;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.protocol.api.server.response.data.user.ContactMapData;
import com.lanvevo.f.o.core.request.member.MemberMidsRequest;
import com.lanvevo.f.parser.info.MapParser;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MidsSource;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Sends the phone book's names and numbers ("mids") to be matched against users; the reply is a
 * ContactMapData read by MapParser. The tag name is this project's own.
 */
@Tag(name = "yxct/mtch")
public final class ContactMatchRequest extends HttpRequest {

    private final MidsSource source;

    public ContactMatchRequest(MessageListener listener, MidsSource source) {
        super(listener);
        this.source = source;
    }

    @Override
    protected void initResponse() {
        this.response = new ContactMapData();
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        MapParser.parse(json, (ContactMapData) this.response);
    }

    public ApiResult createRequest() {
        return execute(MemberMidsRequest.build(source));
    }
}
