package com.lanvevo.facade.protocol.account.base.request.user.auth;

import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.facade.protocol.account.base.types.auth.AuthCode;
import com.lanvevo.framework.net.api.biz.common.auth.LoginConstants;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.sdk.base.core.api.rpc.callback.request.CodeRequest;
import com.shared.backend.client.api.model.PhoneNumber;
import com.zenlavio.SimpleReading;

/**
 * Asks the server to send a verification code to a phone number, by text or by voice call: the
 * first step of a phone login, answered with whether the number is registered.
 */
public class SendAuthCodeRequest extends LoginRequest {

    public SendAuthCodeRequest(SimpleReading phone, AuthCode.Purpose purpose, MessageTypes.MessageKind kind, boolean voice) {
        super(new PhoneNumber(phone.getCount(), phone.getDuration()), toMode(purpose),
                kind == MessageTypes.MessageKind.VOICE ? CodeRequest.DeliveryType.VOICE : CodeRequest.DeliveryType.TEXT,
                voice, "phone");
    }

    private static LoginConstants.Mode toMode(AuthCode.Purpose purpose) {
        switch (purpose) {
            case LOGIN:
                return LoginConstants.Mode.LOGIN;
            case REGISTER:
                return LoginConstants.Mode.REGISTER;
            default:
                return LoginConstants.Mode.REGISTER_LOGIN;
        }
    }
}
