package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketLevelQuery.
 */
public class RedPacketLevelQuery {
    public int getLevel() {
        return 0;
    }
}
