package com.lanvevo.core.net.api.http.parser.settings;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.http.model.body.account.RegisterInfo;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.o.a.b.b.a.settings.ConversationConfig;

/**
 * Reads the registration reply: the new account's nickname ("unk"), the prefix of its portrait
 * URL ("pt") and the server time ("tmstp"), and keeps the account id ("uid"), session token
 * ("tk"), nickname and portrait it hands out, with the country code the user signed up with.
 */
public final class RegisterParser extends MessageUtils {

    public static void parse(String json, ConversationConfig config) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        if (data != null) {
            config.setDisplayText(getStringOrEmpty(data, "unk"));
            config.setPrefix(getStringOrEmpty(data, "pt"));
            config.setTimestamp2(getLong(data, "tmstp"));
            AccountManager2.getInstance().saveSession(getLong(data, "uid"), getStringOrEmpty(data, "tk"),
                    getStringOrEmpty(data, "unk"), getStringOrEmpty(data, "pt"));
            AccountManager2.getInstance().setCountryCode(((RegisterInfo) config.getOwner()).getPhoneNumber().getCountryCode());
        }
    }
}
