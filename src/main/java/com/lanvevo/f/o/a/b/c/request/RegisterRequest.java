/*
 * Registers an account from a RegisterInfo under tag yxuser/regst. The info becomes device params
 * sent through sendRaw. RegisterParser parses the reply into a ConversationConfig built around
 * that same info, and onEvent posts it as a registration event.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.DeviceInfoParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.body.account.RegisterInfo;
import com.lanvevo.f.o.a.b.b.a.settings.ConversationConfig;
import com.lanvevo.core.net.api.http.parser.settings.RegisterParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/regst")
public final class RegisterRequest extends HttpRequest {
    private final RegisterInfo regInfo;

    public RegisterRequest(MessageListener listener, RegisterInfo regInfo) {
        super(listener);
        this.regInfo = regInfo;
    }

    @Override
    protected void initResponse() {
        response = new ConversationConfig(regInfo);
    }

    @Override
    protected void parseResponse(String json) throws JsonException {
        // Fills the object made in initResponse in place. The cast fails if initResponse is
        // changed to create another type.
        RegisterParser.parse(json, (ConversationConfig) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onRegistered((ConversationConfig) response);
    }

    public ApiResult dispatchResult() {
        return sendRaw(DeviceInfoParams.toParams(regInfo));
    }
}
