package com.lanvevo.app.net.api.data.reader;

import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import java.util.ArrayList;

/**
 * UserListReader.
 */
public class UserListReader {
    public static Optional<ArrayList<ChatMember>> read(String key, JsonObject data) {
        return Optional.absent();
    }
}
