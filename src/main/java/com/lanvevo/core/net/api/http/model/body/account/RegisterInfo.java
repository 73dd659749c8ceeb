package com.lanvevo.core.net.api.http.model.body.account;

import com.brinoro.model.ClientOs;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.lanvevo.client.core.protocol.session.request.entity.owner.Owner;

/**
 * A registration ("yxuser/regst"): the phone number, the nickname key, how the user registers,
 * whether the number was confirmed, and the device with its push token.
 */
public class RegisterInfo implements Owner {
    private final Phone phoneNumber;
    private final String uniqueKey;
    private final int registerType;
    private final boolean confirmed;
    private final String osVersion;
    private final String clientId;
    private final String pushToken;
    private final ClientOs deviceType;
    private final String deviceInfo;

    public RegisterInfo(Phone phoneNumber, String uniqueKey, int registerType, boolean confirmed, String osVersion,
                        String clientId, String pushToken, ClientOs deviceType, String deviceInfo) {
        this.phoneNumber = phoneNumber;
        this.uniqueKey = uniqueKey;
        this.registerType = registerType;
        this.confirmed = confirmed;
        this.osVersion = osVersion;
        this.clientId = clientId;
        this.pushToken = pushToken;
        this.deviceType = deviceType;
        this.deviceInfo = Strings.nullToEmpty(deviceInfo);
    }

    public Phone getPhoneNumber() {
        return phoneNumber;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getRegisterType() {
        return registerType;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public Optional<String> getPushToken() {
        return Optional.fromNullable(Strings.emptyToNull(pushToken));
    }

    public boolean hasDeviceType() {
        return deviceType != null && deviceType != ClientOs.UNKNOWN;
    }

    /** The client platform ("dv") as its text code. */
    public DeviceKind getDeviceType() {
        return new DeviceKind(deviceType);
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /** A client platform as its text code. */
    public static final class DeviceKind {
        private final ClientOs os;

        DeviceKind(ClientOs os) {
            this.os = os;
        }

        public String getValue() {
            return os == null ? "" : String.valueOf(os.getValue());
        }
    }
}
