package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketsParser.
 */
public class RedPacketsParser {
}
