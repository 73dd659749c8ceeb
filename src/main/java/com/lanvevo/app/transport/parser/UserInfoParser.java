package com.lanvevo.app.transport.parser;

import com.base.app.model.chat.message.type.operation.user.UserInfoMessage.UserSecureType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.secure.SecureUserEvent;
import com.lanvevo.app.transport.core.message.model.incoming.secure.SecureUserInfoEvent;

public final class UserInfoParser extends ParamsReader {


    public static SecureUserEvent parse(JsonObject params) {
        String mstuuid = getStringOrEmpty(params, "uuid");
        String msuuid = getStringOrEmpty(params, "referuuid");
        // The uuid field fills mstuuid and referuuid fills msuuid, while the secure type is an
        // integer mapped through UserSecureType.from.
        UserSecureType secureMessageType = UserSecureType.from(getIntByKey("", params));
        long referId = getLong(params, "referid");
        return new SecureUserInfoEvent(mstuuid, msuuid, secureMessageType, referId);
    }
}
