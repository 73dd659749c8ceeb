package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketSendQuery.
 */
public class RedPacketSendQuery {
}
