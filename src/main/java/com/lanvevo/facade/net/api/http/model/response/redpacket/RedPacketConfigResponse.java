package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.chat.message.BaseMessage;

/**
 * RedPacketConfigResponse.
 */
public class RedPacketConfigResponse extends BaseMessage {
}
