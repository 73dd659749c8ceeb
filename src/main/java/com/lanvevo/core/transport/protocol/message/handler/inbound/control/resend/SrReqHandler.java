/*
 * Passes each received payload unchanged to a newly created SrReqProcessor. The handler holds no
 * state, so a processor is built per message and all handling of the resend request happens there.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.resend;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.resend.SrReqProcessor;

/**
 * 客户端收到服务器重发请求后处理逻辑
 */
@Marker(value="SRREQ")
public final class SrReqHandler extends BaseMessageHandler {
    @Override
    protected void handle(JsonObject data) {
        new SrReqProcessor().process(data);
    }
}
