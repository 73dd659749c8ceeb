/*
 * Sends a device-log query with no parameters, parses the body into a LogDeviceResponse and posts
 * it to the event handler. initResponse must create the response before parseResponse fills it,
 * since the parse and event steps cast the shared field to LogDeviceResponse.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.network.http.service.model.response.settings.LogDeviceResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.facade.network.http.service.parser.device.DeviceLogParser;

/**
 * Requests the device log
 */
@Tag(name = "yxuser/logdev")
public final class LogDeviceTask extends HttpRequest {
    public LogDeviceTask(MessageListener listener) {
        super(listener);
    }


    public ApiResult dispatchResult() {
        return buildQuery();
    }

    @Override
    protected void initResponse() {
        response = new LogDeviceResponse();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        // DeviceLogParser fills the object from initResponse in place; a parse failure leaves this
        // method as a JsonException. Nothing is cached, because this class has no onResponse
        // override.
        DeviceLogParser.loadDeviceLog(content, (LogDeviceResponse) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((LogDeviceResponse) response);
    }
}
