/*
 * Callbacks a login screen uses to ask for a server public key, submit a normal or virtual login,
 * switch login type and open country selection.
 */
package yx.parrot.im.login.listener;

import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;

public interface LoginListener {
    void onRequestServerPublicKey(ResultCallback2 publicKeyCallback);
    void login(LoginRequest request);
    void switchLogin(int loginType);
    void virtualLogin(LoginRequest request);
    void selectCountry(boolean selectAddress, String phoneNo, boolean isHot);
}
