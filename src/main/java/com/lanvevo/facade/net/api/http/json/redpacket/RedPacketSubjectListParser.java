package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketSubjectListParser.
 */
public class RedPacketSubjectListParser {
}
