package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * RedPacketGetResponse.
 */
public class RedPacketGetResponse {
    private RedPacketGetQuery query;

    public RedPacketGetResponse(RedPacketGetQuery query) {
        this.query = query;
    }
}
