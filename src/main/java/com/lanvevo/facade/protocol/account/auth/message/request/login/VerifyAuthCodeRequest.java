package com.lanvevo.facade.protocol.account.auth.message.request.login;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.f.o.a.b.c.messaging.SmsCheckCodeTask;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.network.http.service.model.source.settings.CcCodeSource;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;
import com.lanvevo.facade.protocol.account.auth.common.types.LoginTypes;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.SimpleReading;

/** Checks a verification code the user typed for a phone number (yxsms/chcod), for a login or a registration. */
public class VerifyAuthCodeRequest implements MessageSender.Request {

    private final SimpleReading phone;
    private final String code;
    private final RouteSource.Type type;

    public VerifyAuthCodeRequest(SimpleReading phone, String code, LoginTypes.Scene scene) {
        this(phone, code, scene == LoginTypes.Scene.REGISTER ? RouteSource.Type.REGISTER : RouteSource.Type.LOGIN);
    }

    public VerifyAuthCodeRequest(SimpleReading phone, String code, VerifyCode.Action action) {
        this(phone, code, action == VerifyCode.Action.REGISTER ? RouteSource.Type.REGISTER : RouteSource.Type.LOGIN);
    }

    private VerifyAuthCodeRequest(SimpleReading phone, String code, RouteSource.Type type) {
        this.phone = phone;
        this.code = code;
        this.type = type;
    }

    @Override
    public ApiResult send(MessageListener listener) {
        return new SmsCheckCodeTask(listener, new CcCodeSource(phone, code, type)).dispatchResult();
    }
}
