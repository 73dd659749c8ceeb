package com.lanvevo.app.net.api.client.parser.user;

import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.app.net.api.client.model.response.user.PrivateInfoResponse;
import com.lanvevo.f.o.a.b.d.user.UserInfoParser;

/** Reads the signed-in user's own information: the same user object as another user's. */
public final class PrivateInfoParser {

    public static void loadPrivateInfo(String json, PrivateInfoResponse response) throws JsonException {
        UserInfoParser.loadUserInfo(json, response);
    }
}
