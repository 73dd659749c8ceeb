package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.chat.message.BaseMessage;

/**
 * RedPacketByLevelResponse.
 */
public class RedPacketByLevelResponse extends BaseMessage {
}
