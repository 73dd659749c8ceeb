/*
 * Passes each received payload unchanged to a newly created SrAckProcessor. The handler holds no
 * state, so a processor is built per message and all handling of the acknowledgement happens
 * there.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.resend;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.resend.SrAckProcessor;

/**
 *
 * 客户端收到服务端收取确认包后处理逻辑
 */
@Marker(value="SRACK")
public final class SrAckHandler extends BaseMessageHandler {
  @Override
    protected void handle(JsonObject data) {
        new SrAckProcessor().process(data);
    }
}
