package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;

/**
 * RedPacketsGetResponse.
 */
public class RedPacketsGetResponse extends BaseMessage {
    private RedPacketsGetQuery query;

    public RedPacketsGetResponse(RedPacketsGetQuery query) {
        this.query = query;
    }
}
