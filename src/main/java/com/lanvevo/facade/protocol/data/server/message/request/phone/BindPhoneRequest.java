package com.lanvevo.facade.protocol.data.server.message.request.phone;

import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.shared.backend.client.api.model.PhoneNumber;

/**
 * Asks the server to send a verification code to a phone, for binding it to the account.
 * The kind says how the code is delivered (text message or voice call).
 */
public class BindPhoneRequest {

    private final PhoneNumber phoneNumber;
    private final VerifyCode.BizCategory category;
    private final MessageTypes.MessageKind kind;
    private final boolean resend;
    private final String captcha;

    public BindPhoneRequest(PhoneNumber phoneNumber, VerifyCode.BizCategory category,
                            MessageTypes.MessageKind kind, boolean resend, String captcha) {
        this.phoneNumber = phoneNumber;
        this.category = category;
        this.kind = kind;
        this.resend = resend;
        this.captcha = captcha;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public VerifyCode.BizCategory getCategory() {
        return category;
    }

    public MessageTypes.MessageKind getKind() {
        return kind;
    }

    public boolean isResend() {
        return resend;
    }

    public String getCaptcha() {
        return captcha;
    }
}
