package yx.parrot.im.login.listener;

import com.sdk.base.core.api.model.type.Channel;
import com.core.base.network.ResponseCallback;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.framework.net.api.biz.protocol.message.result.LoginResponse;
import com.lanvevo.framework.net.api.biz.protocol.message.result.RegisterResponse;
import com.lanvevo.framework.net.api.biz.protocol.message.result.SmsCodeResponse;

/**
 * Login form events passed to the hosting screen. requestServerPublicKey reports through
 * ResultCallback2. PhoneLoginController sends onLogin only after it reports success.
 */
public interface LoginEventListener {
    void onLogin(LoginRequest request);
    void requestServerPublicKey(ResultCallback2 publicKeyCallback);
    void onLoginResponse(ResponseCallback callback, LoginResponse response);
    void onRegisterResponse(ResponseCallback callback, RegisterResponse response);
    void selectCountry(boolean selectAddress, String phoneNo);
    void onRegisterClick(boolean isExpand);
    void onSmsCodeResponse(String phone, Channel channel,SmsCodeResponse response);
    void onPhoneLoginClick();
}
