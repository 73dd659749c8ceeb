package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketSendParser.
 */
public class RedPacketSendParser {
}
