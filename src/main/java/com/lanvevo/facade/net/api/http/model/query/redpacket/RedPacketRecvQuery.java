package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * The red packet a user grabs a share of ("redpkt/recv").
 */
public class RedPacketRecvQuery {
    private final String redPacketId;

    public RedPacketRecvQuery(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }
}
