package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.GroupInfo;
import com.lanvevo.core.net.api.http.model.body.account.Phone;

/**
 * Binds a phone number to the account with the code sent to it ("c", "tp", "cc", "mid").
 */
public class CheckCodeRequest implements GroupInfo {
    private final String code;
    private final String type;
    private final Phone phoneNumber;

    public CheckCodeRequest(String code, String type, Phone phoneNumber) {
        this.code = code;
        this.type = type;
        this.phoneNumber = phoneNumber;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Phone getPhoneNumber() {
        return phoneNumber;
    }
}
