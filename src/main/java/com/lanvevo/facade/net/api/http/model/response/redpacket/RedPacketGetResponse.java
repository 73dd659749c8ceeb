package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;
import com.lanvevo.facade.protocol.packet.biz.impl.response.redpacket.RedPacketDetailResponse;

/**
 * The reply of "redpkt/get": the packet and the page of records the query asked for.
 */
public class RedPacketGetResponse extends RedPacketDetailResponse {

    public RedPacketGetResponse(RedPacketGetQuery query) {
        setRequest(query);
    }
}
