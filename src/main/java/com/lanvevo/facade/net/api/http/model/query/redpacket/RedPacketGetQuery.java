package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * One page of a red packet's receive records ("redpkt/get"): the packet, the record id the page
 * starts after (empty for the first page) and the page size.
 */
public class RedPacketGetQuery {

    private final String redPacketId;
    private final String beginId;
    private final int pageSize;

    public RedPacketGetQuery(String redPacketId, String beginId, int pageSize) {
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
