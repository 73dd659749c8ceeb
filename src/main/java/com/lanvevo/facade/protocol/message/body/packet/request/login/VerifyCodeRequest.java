package com.lanvevo.facade.protocol.message.body.packet.request.login;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.f.o.a.b.c.messaging.SendSmsTask;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.network.http.service.model.response.settings.LimitResponse;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.facade.protocol.message.body.packet.response.login.VerifyCodeResponse;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.SimpleReading;

/**
 * Asks the server to send a verification code to a phone number (yxsms/send), by text or by voice;
 * the answer is a VerifyCodeResponse.
 */
public class VerifyCodeRequest implements MessageSender.Request {

    private final SimpleReading phone;
    private final boolean voice;

    public VerifyCodeRequest(SimpleReading phone, VerifyCode.Purpose purpose, MessageTypes.MessageKind kind, boolean voice) {
        this.phone = phone;
        this.voice = voice || kind == MessageTypes.MessageKind.VOICE;
    }

    @Override
    public ApiResult send(final MessageListener listener) {
        RouteSource source = new RouteSource(phone, System.currentTimeMillis(), RouteSource.Type.LOGIN,
                voice ? RouteSource.MessageType.VOICE : RouteSource.MessageType.TEXT, null);
        return new SendSmsTask(reply -> listener.onMessage(reply instanceof LimitResponse
                ? new VerifyCodeResponse((LimitResponse) reply) : reply), source).dispatchResult();
    }
}
