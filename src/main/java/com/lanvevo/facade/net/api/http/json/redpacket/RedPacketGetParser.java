package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketGetParser.
 */
public class RedPacketGetParser {
}
