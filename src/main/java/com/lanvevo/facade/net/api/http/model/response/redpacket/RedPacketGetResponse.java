package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * RedPacketGetResponse.
 */
public class RedPacketGetResponse extends BaseMessage {
    private RedPacketGetQuery query;

    public RedPacketGetResponse(RedPacketGetQuery query) {
        this.query = query;
    }
}
