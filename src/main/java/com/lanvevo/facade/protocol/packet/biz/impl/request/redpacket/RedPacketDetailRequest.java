package com.lanvevo.facade.protocol.packet.biz.impl.request.redpacket;

/**
 * One page of a red packet's receive records: the packet, the record id the page starts after
 * (empty for the first page) and the page size.
 */
public class RedPacketDetailRequest {

    private final String redPacketId;
    private final String beginId;
    private final int pageSize;

    public RedPacketDetailRequest(String redPacketId, String beginId, int pageSize) {
        this.redPacketId = redPacketId;
        this.beginId = beginId;
        this.pageSize = pageSize;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getBeginId() {
        return beginId;
    }

    public int getPageSize() {
        return pageSize;
    }
}
