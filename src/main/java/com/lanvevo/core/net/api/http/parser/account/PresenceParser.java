package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.chat.client.model.user.Contact;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page of the blacklist: whether the user is online ("ol") and the blacklisted users
 * ("ul": uid, the time they were added "tm", tp, pt, sig).
 */
public final class PresenceParser extends MessageUtils {

    public static void parse(String json, PresenceHolder holder) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        holder.setOnline(getBoolean(data, "ol"));
        List<MetooEvent> entries = new ArrayList<>();
        if (data.has("ul")) {
            JsonArray users = getArray(data, "ul");
            for (int i = 0; i < users.size(); i++) {
                JsonObject user = getParamsAt(users, i);
                entries.add(new MetooEvent(getLong(user, "uid"), getLong(user, "tm"),
                        Contact.ContactType.from(getIntOrMinusOne(user, "tp")),
                        getStringOrEmpty(user, "pt"), getStringOrEmpty(user, "sig")));
            }
        }
        holder.setActiveSessions(entries);
    }
}
