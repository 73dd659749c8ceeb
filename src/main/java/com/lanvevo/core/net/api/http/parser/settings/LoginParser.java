package com.lanvevo.core.net.api.http.parser.settings;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.o.a.b.b.a.settings.ChatRoomDetail;

/**
 * Reads the login reply: the account's nickname ("unk"), signature ("sig") and the server time
 * of the login ("tmstp"), and keeps the account id ("uid"), session token ("tk"), nickname and
 * portrait ("pt") it hands out, with the country code the user logged in with.
 */
public final class LoginParser extends MessageUtils {

    public static void parse(String json, ChatRoomDetail detail) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        if (data != null) {
            detail.setName(getStringOrEmpty(data, "unk"));
            detail.setDescription(getStringOrEmpty(data, "sig"));
            detail.setUpdatedAt(getLong(data, "tmstp"));
            AccountManager2.getInstance().saveSession(getLong(data, "uid"), getStringOrEmpty(data, "tk"),
                    getStringOrEmpty(data, "unk"), getStringOrEmpty(data, "pt"));
            AccountManager2.getInstance().setCountryCode(((LoginInfo) detail.getHolder()).getPhoneNumber().getCountryCode());
        }
    }
}
