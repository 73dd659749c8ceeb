package com.lanvevo.core.network.api.http.request.search;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.f.parser.info.GroupParser;
import com.platform.common.core.lib.result.ApiResult;

/**
 * One page ("pn", from 1) of the friend requests this user received; the reply is a
 * ContactApplyData read by GroupParser.
 */
@Tag(name = "yxct/getapl")
public final class ContactApplyListRequest extends HttpRequest {

    private final int page;

    public ContactApplyListRequest(MessageListener listener, int page) {
        super(listener);
        this.page = page;
    }

    @Override
    protected void initResponse() {
        this.response = new ContactApplyData();
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        GroupParser.parse(json, (ContactApplyData) this.response);
    }

    public ApiResult createRequest() {
        return execute(new ParamsBuilder().putInt("pn", page).getParams());
    }
}
