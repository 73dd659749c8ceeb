package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * RedPacketGetQuery.
 */
public class RedPacketGetQuery {
}
