/*
 * Fills a UserProfileTarget from a JSON reply's data object through its setters. It reads the same
 * profile fields that UserProfileMapper reads, except the hash, and writes onto a target the
 * caller supplies rather than building a new object.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.data.reader.UserListReader;
import com.lanvevo.f.o.a.b.b.a.wrapper.UserProfileTarget;

import java.util.ArrayList;

public final class UserProfileParser extends MessageUtils {
    public static void parse(String jsonString, UserProfileTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        fillProfile(getDataObject(root), response);
    }

    /**
     * The setters run in sequence, so a helper that throws partway leaves the earlier fields
     * already written on the target.
     */
    private static void fillProfile(JsonObject data, UserProfileTarget response) {
        response.setUid(getLong(data, "uid"));
        response.setName(getStringOrEmpty(data, ""));
        response.setAvatar(getStringOptional(data, ""));
        response.setRegisterTime(getLong(data, ""));
        response.setVerified(getBoolean(data, ""));
        response.setLevel(getIntByKey("", data));
        // When the reader yields no value, the group roles become a new empty list.
        response.setGroupRoles(UserListReader.read("", data).or(new ArrayList<ChatMember>()));

    }
}
