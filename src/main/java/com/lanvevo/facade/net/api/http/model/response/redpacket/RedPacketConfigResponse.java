package com.lanvevo.facade.net.api.http.model.response.redpacket;

/**
 * RedPacketConfigResponse.
 */
public class RedPacketConfigResponse {
}
