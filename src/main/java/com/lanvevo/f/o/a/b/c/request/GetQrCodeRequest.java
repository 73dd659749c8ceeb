/*
 * Fetches a QR code through the no-parameter buildQuery path. initResponse creates a
 * QrCodeResponse and parseResponse fills it from the JSON with QrCodeParser. onResponse hands the
 * message to UserChecker, and onEvent posts the same response to the handler. The casts in
 * parseResponse and onEvent hold only while initResponse keeps creating a QrCodeResponse.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.response.settings.QrCodeResponse;
import com.lanvevo.core.net.api.http.parser.settings.QrCodeParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/getqrc")
public final class GetQrCodeRequest extends HttpRequest {
    public GetQrCodeRequest(MessageListener listener) {
        super(listener);
    }

    @Override
    protected void initResponse() {
        response = new QrCodeResponse();
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        QrCodeParser.parse(json, (QrCodeResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Casts the message argument rather than response, so it depends on the caller passing a
        // QrCodeResponse.
        UserChecker.getInstance().handleQrCode((QrCodeResponse) message);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onQrCodeReceived((QrCodeResponse) response);
    }

    public ApiResult execute() {
        return buildQuery();
    }
}
