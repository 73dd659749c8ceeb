/*
 * The only caller in this code is PhoneLoginController. It passes onSelectCountry the trimmed code
 * without "+" and whether that code matched a country. It calls switchLoginMode(false) from the
 * register button and onPhoneLoginClick from the phone-login button.
 */
package yx.parrot.im.login.listener;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.brinoro.model.PayChannel;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.PayOrderRequest;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.RegisterRequest;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;

/**
 * Login form events passed to the hosting screen. requestPublicKey reports through
 * ResultCallback2. PhoneLoginController sends sendLoginRequest only after it reports success.
 */
public interface LoginEventListener {
    void sendLoginRequest(LoginRequest request);
    /**
     * The callback's isSuccess flag decides whether the login goes on; on false
     * PhoneLoginController only dismisses its progress dialog.
     */
    void requestPublicKey(ResultCallback2 publicKeyCallback);
    void onLoginResult(MessageListener listener, LoginRequest request);
    void onRegisterResult(MessageListener listener, RegisterRequest request);
    void onPhoneVerified(String payUrl, PayChannel payChannel, PayOrderRequest order);
    void onSelectCountry(boolean countryMatched, String countryCode);
    void switchLoginMode(boolean isVirtualMode);
    void onPhoneLoginClick();
}
