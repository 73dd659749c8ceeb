package com.lanvevo.framework.net.api.biz.protocol.message.login;

import android.os.Build;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.brinoro.model.ClientOs;
import com.brinoro.model.PayChannel;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.f.o.a.b.c.messaging.SendSmsTask;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.network.http.service.model.response.settings.LimitResponse;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;
import com.lanvevo.facade.protocol.model.user.account.response.login.LoginVerifyResult;
import com.lanvevo.framework.net.api.biz.common.auth.LoginConstants;
import com.platform.common.core.lib.result.ApiResult;
import com.sdk.base.core.api.rpc.callback.request.CodeRequest;
import com.shared.backend.client.api.model.PhoneNumber;
import com.zenlavio.SimpleReading;

/**
 * A login. Its first step (a phone or virtual number only) asks the server for a verification code
 * (yxsms/send) and answers with a LoginVerifyResult: whether the number is registered. With a code
 * (and password) it is the login itself (yxuser/log).
 */
public class LoginRequest implements MessageSender.Request {

    private final PhoneNumber phoneNumber;
    private final LoginConstants.Mode mode;
    private final CodeRequest.DeliveryType delivery;
    private final String loginType;
    private final String code;
    private final String password;
    private final String deviceInfo;
    private final ClientOs os;
    private PayChannel payChannel;

    /** The first step for a phone or virtual number. */
    public LoginRequest(PhoneNumber phoneNumber, LoginConstants.Mode mode, CodeRequest.DeliveryType delivery,
                        boolean voice, String loginType) {
        this(phoneNumber, mode, voice ? CodeRequest.DeliveryType.VOICE : delivery, loginType, null, null, Build.MODEL, ClientOs.ANDROID);
    }

    /** The first step for a bought virtual number. */
    public LoginRequest(String countryCode, String number, String device, PayChannel payChannel) {
        this(new PhoneNumber(Integer.parseInt(countryCode), Long.parseLong(number)), LoginConstants.Mode.REGISTER_LOGIN,
                CodeRequest.DeliveryType.TEXT, "virtual", null, null, device, ClientOs.ANDROID);
        this.payChannel = payChannel;
    }

    protected LoginRequest(PhoneNumber phoneNumber, LoginConstants.Mode mode, CodeRequest.DeliveryType delivery,
                           String loginType, String code, String password, String deviceInfo, ClientOs os) {
        this.phoneNumber = phoneNumber;
        this.mode = mode;
        this.delivery = delivery;
        this.loginType = loginType;
        this.code = code;
        this.password = password;
        this.deviceInfo = deviceInfo;
        this.os = os;
    }

    /** The login with the code and password (ssk/sks: device id and name). */
    public static LoginRequest create(SimpleReading phone, String code, String password, String deviceId,
                                      String deviceName, ClientOs os) {
        return new LoginRequest(new PhoneNumber(phone.getCount(), phone.getDuration()), LoginConstants.Mode.LOGIN,
                CodeRequest.DeliveryType.TEXT, "phone", code, password, deviceName, os);
    }

    /** The login with the code only (uuid and token of the device). */
    public static LoginRequest create(SimpleReading phone, String code, String uuid, String deviceToken, ClientOs os) {
        return new LoginRequest(new PhoneNumber(phone.getCount(), phone.getDuration()), LoginConstants.Mode.LOGIN,
                CodeRequest.DeliveryType.TEXT, "phone", code, null, Build.MODEL, os);
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /** "virtual" for a virtual number, else "phone". */
    public String getLoginType() {
        return loginType == null ? "phone" : loginType;
    }

    public LoginConstants.Mode getMode() {
        return mode;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /** The channel a bought virtual number is paid through; null for other logins. */
    public PayChannel getPayChannel() {
        return payChannel;
    }

    @Override
    public ApiResult send(final MessageListener listener) {
        if (code == null) {
            RouteSource.Type type = mode == LoginConstants.Mode.REGISTER ? RouteSource.Type.REGISTER : RouteSource.Type.LOGIN;
            RouteSource.MessageType kind = delivery == CodeRequest.DeliveryType.VOICE
                    ? RouteSource.MessageType.VOICE : RouteSource.MessageType.TEXT;
            RouteSource source = new RouteSource(new SimpleReading(phoneNumber.getCountryCode(), phoneNumber.getMobileNumber()),
                    System.currentTimeMillis(), type, kind, null);
            return new SendSmsTask(reply -> listener.onMessage(reply instanceof LimitResponse
                    ? new LoginVerifyResult(this, (LimitResponse) reply) : reply), source).dispatchResult();
        }
        // With nobody signed in on this device the login goes out raw, as the first login must: an
        // ordinary request needs a signed-in user.
        boolean firstLogin = !com.app.client.core.api.access.ServiceAccessor.getLedger().isLoggedIn();
        LoginInfo info = new LoginInfo(new Phone(String.valueOf(phoneNumber.getCountryCode()), String.valueOf(phoneNumber.getMobileNumber())),
                code, password, deviceInfo, os, Build.VERSION.RELEASE, firstLogin, false);
        return new com.lanvevo.f.o.a.b.c.request.LoginRequest(listener, info).dispatchResult();
    }
}
