package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketByLevelParser.
 */
public class RedPacketByLevelParser {
}
