package com.lanvevo.facade.net.api.http.model.response.redpacket;

/**
 * RedPacketSendResponse.
 */
public class RedPacketSendResponse {
}
