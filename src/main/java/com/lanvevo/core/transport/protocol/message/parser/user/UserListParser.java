package com.lanvevo.core.transport.protocol.message.parser.user;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.transport.protocol.message.model.inbound.user.UserList;

/**
 * UserListParser.
 */
public class UserListParser {
    public static UserList parse(JsonObject a0) {
        return null;
    }
}
