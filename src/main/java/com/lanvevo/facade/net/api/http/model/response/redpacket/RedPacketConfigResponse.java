package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * RedPacketConfigResponse.
 */
public class RedPacketConfigResponse extends BaseMessage {
}
