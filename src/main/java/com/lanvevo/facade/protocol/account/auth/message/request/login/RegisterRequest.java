package com.lanvevo.facade.protocol.account.auth.message.request.login;

import android.os.Build;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.core.net.api.http.model.body.account.RegisterInfo;
import com.lanvevo.facade.api.MessageSender;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.SimpleReading;

/**
 * The registration of a new user once the number is verified ("yxuser/regst"): the number, the
 * nickname, the register type (a virtual number's type, else 0), whether a verification code
 * confirmed the number, and the device. The saved* values are the registration data kept in the
 * preferences, read back when the register screen was recreated without them. A registration
 * carries no password; the channel is not sent.
 */
public class RegisterRequest implements MessageSender.Request {

    private static final String KEY_REGION = "register_region";
    private static final String KEY_REGION_NAME = "register_region_name";
    private static final String KEY_AUTH_CODE = "register_auth_code";
    private static final String KEY_HAS_PASSWORD = "register_has_password";

    private final SimpleReading phone;
    private final String displayName;
    private final String authCode;
    private final String uuid;
    private final ClientOs os;
    private final String deviceToken;
    private final String virtualType;

    public RegisterRequest(SimpleReading phone, String displayName, String password, String authCode, String uuid,
                           ClientOs os, String deviceToken, String channel, String virtualType) {
        this.phone = phone;
        this.displayName = displayName;
        this.authCode = authCode;
        this.uuid = uuid;
        this.os = os;
        this.deviceToken = deviceToken;
        this.virtualType = virtualType;
    }

    @Override
    public ApiResult send(MessageListener listener) {
        RegisterInfo info = new RegisterInfo(new Phone(String.valueOf(phone.getCount()), String.valueOf(phone.getDuration())),
                displayName, registerType(), authCode != null && !authCode.isEmpty(), Build.VERSION.RELEASE, uuid,
                deviceToken, os, Build.MODEL);
        return new com.lanvevo.f.o.a.b.c.request.RegisterRequest(listener, info).dispatchResult();
    }

    private int registerType() {
        try {
            return virtualType == null || virtualType.isEmpty() ? 0 : Integer.parseInt(virtualType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String savedRegion() {
        return PreferenceStore.get(KEY_REGION);
    }

    public static String savedRegionName() {
        return PreferenceStore.get(KEY_REGION_NAME);
    }

    public static String savedAuthCode() {
        return PreferenceStore.get(KEY_AUTH_CODE);
    }

    public static boolean savedHasPassword() {
        return Boolean.parseBoolean(PreferenceStore.get(KEY_HAS_PASSWORD));
    }

    public static String savedPhone() {
        return PreferenceStore.getPhone();
    }
}
