package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.base.app.model.chat.message.type.operation.secure.session.SessionKeyMessage.SessionSecureType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.app.transport.core.message.model.incoming.chat.SessionKeyEvent;

public final class SessionKeyParser extends ParamsReader {


    public static SessionKeyEvent parse(JsonObject params) {
        long msuid = getLong(params, "msuid");
        int type = getIntByKey("", params);
        int secureType = getIntByKey("", params);
        String rsakey = getStringOrEmpty(params, "");
        ChatType chatType = ChatType.from(type);
        SessionSecureType secureMessageType = SessionSecureType.from(secureType);
        long recipientId = readRecipientId(params, chatType);
        return new SessionKeyEvent(msuid, recipientId, chatType, secureMessageType, rsakey);
    }


    private static long readMsrid(JsonObject params) {
        return getLong(params, "msrid");
    }


    // The other party is mstuid unless mstuid is the current user, then it is msuid.
    private static long readRecipientUid(JsonObject params) {
        long msuid = getLong(params, "msuid");
        long mstuid = getLong(params, "mstuid");
        long ownid = AccountManager.getInstance().getUserId();
        // For example, with own id 7, msuid 7 and mstuid 9 the result is 9; with own id 9 and the
        // same ids the result is 7.
        return ownid != mstuid ? mstuid : msuid;
    }


    private static long readRecipientId(JsonObject params, ChatType chatType) {
        // Chat types that have no case below return -1.
        long recipientId = -1;
        switch (chatType) {
            case GROUP_CHAT:
                recipientId = readMsrid(params);
                break;
            case PRIVATE_CHAT:
                recipientId = readRecipientUid(params);
                break;
            case SECURED_PRIVATE_CHAT:
                recipientId = readSecuredMsrid(params);
                break;
        }
        return recipientId;
    }


    /**
     * Reads the same msrid key as readMsrid, so group and secured chats currently resolve to the
     * same field through separate helpers.
     */
    private static long readSecuredMsrid(JsonObject params) {
        return getLong(params, "msrid");
    }
}
