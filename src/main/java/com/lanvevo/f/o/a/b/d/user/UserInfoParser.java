/*
 * Unwraps a JSON response's data object, lets UserTypeParser pick the UserInfo subtype from its
 * "tp" value and hands that single result to a UserInfoListener; JSON errors stop before the
 * listener is called.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.UserInfo;

/**
 * 用户信息解析器.
 *
 */
public final class UserInfoParser extends MessageUtils {

    public static void loadUserInfo(String json, UserInfoListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        UserInfo userInfo = UserTypeParser.parseUser(content);
        listener.setUserInfo(userInfo);
    }

}
