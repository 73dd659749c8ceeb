package com.lanvevo.facade.protocol.packet.biz.impl.request.redpacket;

import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * One page of a red packet's receive records, as the detail screen asks for it; MessageSender
 * sends it as the query of "redpkt/get".
 */
public class RedPacketDetailRequest extends RedPacketGetQuery {

    public RedPacketDetailRequest(String redPacketId, String beginId, int pageSize) {
        super(redPacketId, beginId, pageSize);
    }
}
