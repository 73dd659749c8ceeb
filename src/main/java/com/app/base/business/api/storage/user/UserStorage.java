package com.app.base.business.api.storage.user;

import com.google.common.base.Optional;

/**
 * Where the signed-in user's values are kept between runs: the account, the session serial, the
 * device id and the user id (stored as text).
 */
public interface UserStorage {

    String getAccount();

    void setAccount(String account);

    String getSerial();

    void setSerial(String serial);

    void clearSerial();

    Optional<String> getDeviceId();

    void setDeviceId(String deviceId);

    String getUserId();

    void setUserId(long userId);
}
