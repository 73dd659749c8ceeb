/*
 * Implements UserCodec by choosing a mapper for each contact type. Decoding reads tp from the
 * parsed JSON and dispatches to the official, bot or general mapper. Encoding switches on the
 * contact's type and also covers unknown users. encodeAll builds a map from contact id to its
 * encoded string by calling encode for each contact.
 */
package com.lanvevo.f.d.g.user;

import com.core.domain.service.codec.contact.UserCodec;
import com.chat.client.model.user.Contact;
import com.chat.client.model.user.Contact.ContactType;
import com.core.domain.model.contact.UnknownUser;
import com.platform.im.model.user.User;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.model.contact.impl.BotUser;
import com.lanvevo.app.model.contact.impl.OfficialUser;
import com.lanvevo.app.model.contact.impl.OrderDetail;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户的JSON封装类。
 */
public final class UserJson extends ParamsWriter implements UserCodec {

    @Override
    public Contact decode(String s) throws JsonException {
        return decodeUser(s);
    }

    public User decodeUser(String s) throws JsonException {
        JsonObject json = parseParams(s);
        ContactType contactType = ContactType.from(getIntByKey("tp", json));
        User user;
        switch (contactType) {
            case OFFICIAL:
                user = OfficialUserJson.fromJson(json);
                break;
            case BOT:
                user = BotUserJson.fromJson(json);
                break;
            // GENERAL shares the default branch, so any other type value, including UNKNOWN, is
            // decoded as a general user.
            case GENERAL:
            default:
                user = GeneralUserJson.fromJson(json);
                break;
        }

        return user;
    }

    /**
     * 编码器--全部编码
     */
    @Override
    public Map<Long, String> encodeAll(Collection<? extends Contact> users) {
        Map<Long, String> jsonMap = new HashMap<>();
        for (Contact user : users) {
            // Contacts that share an id overwrite each other, so only the last one iterated keeps
            // its JSON.
            jsonMap.put(user.getId(), encode(user));
        }
        return jsonMap;
    }

    /**
     * 编码器--单个编码
     */
    @Override
    public String encode(Contact contact) {
        String json;
        // An empty contact encodes to the empty string without its type being checked.
        if (contact.isEmpty()) {
            json = "";
        } else {
            switch (contact.getType()) {
                case OFFICIAL:
                    json = OfficialUserJson.toJson((OfficialUser) contact).toString();
                    break;
                case BOT:
                    json = BotUserJson.toJson((BotUser) contact).toString();
                    break;
                case GENERAL:
                    // GeneralUserJson.toJson already returns a String, so no toString call is
                    // needed here.
                    json = GeneralUserJson.toJson((OrderDetail) contact);
                    break;
                case UNKNOWN:
                    json = UnknownUserJson.toJson((UnknownUser) contact).toString();
                    break;
                default:
                    // Thrown for any type value outside the four handled cases.
                    throw new IllegalArgumentException();
            }
        }
        return json;
    }
}
