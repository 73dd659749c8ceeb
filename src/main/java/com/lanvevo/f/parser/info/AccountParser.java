/*
 * Reads one account record from the data object of a JSON response and stores it on the given
 * AccountData. buildAccount collects the id, the contact type, a name record built from "unk",
 * "py" and "pys", the optional photo, user name and description, and the signature, then passes
 * them all to the Account constructor.
 */
package com.lanvevo.f.parser.info;

import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.lanvevo.core.protocol.api.server.response.data.user.AccountData;

public final class AccountParser extends MessageUtils {
    public static void parse(String json, AccountData info) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));
        info.setAccount(buildAccount(dataObject));
    }

    private static AccountData.Account buildAccount(JsonObject dataObj) {
        long uid = getLong(dataObj, "uid");
        // The type goes through getIntByKey, whereas the other contact parsers here read "tp" with
        // getIntOrMinusOne.
        Contact.ContactType type = Contact.ContactType.from(getIntByKey("tp", dataObj));

        String unk = getStringOrEmpty(dataObj, "unk");
        String py = getStringOrEmpty(dataObj, "py");
        String pys = getStringOrEmpty(dataObj, "pys");
        PointDrawer record = new PointDrawer(unk, py, pys);

        Optional<String> photo = getStringOptional(dataObj, "pt");
        String sig = getStringOrEmpty(dataObj, "sig");
        Optional<String> oUn = getStringOptional(dataObj, "un");
        Optional<String> des = getStringOptional(dataObj, "des");
        AccountData.Account info = new AccountData.Account(
                uid, type, record, photo.orNull(), sig, oUn.orNull(), des.orNull());
        return info;
    }
}
