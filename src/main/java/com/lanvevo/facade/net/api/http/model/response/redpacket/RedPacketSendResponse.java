package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.chat.message.BaseMessage;

/**
 * RedPacketSendResponse.
 */
public class RedPacketSendResponse extends BaseMessage {
}
