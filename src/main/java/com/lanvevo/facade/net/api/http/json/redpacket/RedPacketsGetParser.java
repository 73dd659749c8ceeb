package com.lanvevo.facade.net.api.http.json.redpacket;

/**
 * RedPacketsGetParser.
 */
public class RedPacketsGetParser {
}
