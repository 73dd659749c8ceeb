package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketLevelQuery.
 */
public class RedPacketLevelQuery {
    private int level;

    public RedPacketLevelQuery(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
