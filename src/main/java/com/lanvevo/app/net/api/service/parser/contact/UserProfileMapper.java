/*
 * Maps one JSON object, not a whole reply, straight into a new UserProfile by reading its uid,
 * name, avatar, registration time, verified flag, hash, level and member roles. It does no
 * reply-level parsing and works on whatever object the caller passes.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.app.net.api.data.reader.UserListReader;

import java.util.ArrayList;
import java.util.List;

public final class UserProfileMapper extends ParamsReader {
    /**
     * The values are passed to the UserProfile constructor in a fixed positional order, so any
     * change here must follow that constructor's parameter order.
     */
    public static UserProfile map(final JsonObject params) {
        final long uid = getLong(params, "uid");

        final String name = getStringOrEmpty(params, "");
        final Optional<String> avatar = getStringOptional(params, "");
        final long registerTime = getLong(params, "");
        final boolean verified = getBoolean(params, "");

        final String hash = getStringOrEmpty(params, "hash");

        final int level = getIntByKey("", params);
        // Falls back to a new empty list when the reader yields no value.
        final List<ChatMember> groupRoles = UserListReader.read("", params).or(new ArrayList<ChatMember>());
        return new UserProfile(uid,name,avatar,registerTime,verified,hash,level, groupRoles);

    }
}
