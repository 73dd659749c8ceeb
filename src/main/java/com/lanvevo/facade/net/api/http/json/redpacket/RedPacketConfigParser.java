package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketConfigParser.
 */
public class RedPacketConfigParser {
}
