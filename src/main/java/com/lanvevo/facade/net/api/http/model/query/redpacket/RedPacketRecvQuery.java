package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketRecvQuery.
 */
public class RedPacketRecvQuery {
}
