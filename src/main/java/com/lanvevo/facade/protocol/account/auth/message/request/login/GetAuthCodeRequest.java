package com.lanvevo.facade.protocol.account.auth.message.request.login;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.f.o.a.b.c.messaging.SendSmsTask;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;
import com.lanvevo.facade.protocol.account.auth.common.types.AuthCodeTypes;
import com.lanvevo.facade.protocol.account.auth.message.response.login.GetAuthCodeResponse;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.SimpleReading;

/** Asks the server to send a verification code to a phone number (yxsms/send); the answer is a GetAuthCodeResponse. */
public class GetAuthCodeRequest implements MessageSender.Request {

    private final SimpleReading phone;
    private final AuthCodeTypes.Scene scene;
    private final boolean voice;

    public GetAuthCodeRequest(SimpleReading phone, AuthCodeTypes.Scene scene, MessageTypes.MessageKind kind, boolean voice) {
        this.phone = phone;
        this.scene = scene;
        this.voice = voice || kind == MessageTypes.MessageKind.VOICE;
    }

    @Override
    public ApiResult send(final MessageListener listener) {
        RouteSource source = new RouteSource(phone, System.currentTimeMillis(),
                scene == AuthCodeTypes.Scene.REGISTER ? RouteSource.Type.REGISTER : RouteSource.Type.LOGIN,
                voice ? RouteSource.MessageType.VOICE : RouteSource.MessageType.TEXT, null);
        return new SendSmsTask(reply -> listener.onMessage(new GetAuthCodeResponse(reply)), source).dispatchResult();
    }
}
