package com.lanvevo.facade.net.api.http.model.response.redpacket;

/**
 * RedPacketByLevelResponse.
 */
public class RedPacketByLevelResponse {
}
