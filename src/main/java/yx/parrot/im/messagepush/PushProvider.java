package yx.parrot.im.messagepush;

/** One push service (FCM, Huawei, XG): registers the device and hands its token to the server. */
public interface PushProvider {
    void setToken(String token);

    void sendTokenToServer();

    void registerPush();

    void unRegisterPush();

    void clearNotification();

    void clearToken();

    void setRegisterStatus(RegisterStatus registerStatus);

    RegisterStatus getRegisterStatus();
}
