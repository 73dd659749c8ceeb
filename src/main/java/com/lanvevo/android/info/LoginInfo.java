package com.lanvevo.android.info;

import com.brinoro.model.ClientOs;
import com.google.common.base.Strings;
import com.lanvevo.client.core.protocol.session.request.entity.owner.ChatRoomHolder;
import com.lanvevo.core.net.api.http.model.body.account.Phone;

/**
 * A login ("yxuser/log"): the phone number, the code or the password that proves it, and the
 * device it comes from. A silent or automatic login is the client signing in again by itself.
 */
public class LoginInfo implements ChatRoomHolder {
    private final Phone phoneNumber;
    private final String code;
    private final String password;
    private final String deviceInfo;
    private final ClientOs deviceType;
    private final String osVersion;
    private final boolean silentLogin;
    private final boolean autoLogin;

    /** A login not filled in yet. */
    public LoginInfo() {
        this(new Phone("", ""), null, null, "", ClientOs.ANDROID, "", false, false);
    }

    public LoginInfo(Phone phoneNumber, String code, String password, String deviceInfo, ClientOs deviceType,
                     String osVersion, boolean silentLogin, boolean autoLogin) {
        this.phoneNumber = phoneNumber;
        this.code = code;
        this.password = password;
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
        this.osVersion = osVersion;
        this.silentLogin = silentLogin;
        this.autoLogin = autoLogin;
    }

    public Phone getPhoneNumber() {
        return phoneNumber;
    }

    /** The phone number as one text, country code first, as the account preferences keep it. */
    public String getPhone() {
        return phoneNumber.getCountryCode() + phoneNumber.getMobileNumber();
    }

    public boolean hasCode() {
        return !Strings.isNullOrEmpty(code);
    }

    public String getCode() {
        return code;
    }

    public boolean hasPassword() {
        return !Strings.isNullOrEmpty(password);
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /** The client platform ("dv"). */
    public DeviceKind getDeviceType() {
        return new DeviceKind(deviceType);
    }

    public String getOsVersion() {
        return osVersion;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /** A client platform as its text code. */
    public static final class DeviceKind {
        private final ClientOs os;

        DeviceKind(ClientOs os) {
            this.os = os;
        }

        public String getValue() {
            return String.valueOf(os.getValue());
        }
    }
}
