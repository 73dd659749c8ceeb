package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.lanvevo.app.transport.core.message.model.incoming.chat.EmptyChatTarget;
import com.lanvevo.app.transport.core.message.model.incoming.chat.GroupChatTarget;
import com.lanvevo.app.transport.core.message.model.incoming.chat.PrivateChatTarget;
import com.lanvevo.app.transport.core.message.model.incoming.chat.SecuredChatTarget;

public final class ChatTargetParser extends ParamsReader {


    public static ChatTarget parse(JsonObject params) {
        ChatTarget target;
        ChatType chatType = ChatType.from(getIntByKey("", params));
        String targetUuid = getStringOrEmpty(params, "uuid");
        long msuid = getLong(params, "msuid");
        long mstuid = getLong(params, "mstuid");
        // Read before the switch so that every case can pass it to its target's constructor.
        long msrid = getLong(params, "");
        EmptyChatTarget defaultTarget = EmptyChatTarget.getInstance();
        switch (chatType) {
            case PRIVATE_CHAT:
                target = new PrivateChatTarget(targetUuid, msrid, msuid, mstuid);
                break;
            case GROUP_CHAT: {
                // Only the group and secured cases read msrid, and they pass it as the last
                // constructor argument after the shared values.
                long groupId = getLong(params, "msrid");
                target = new GroupChatTarget(msuid, targetUuid, msrid, groupId);
                break;
            }
            case SECURED_PRIVATE_CHAT: {
                long groupId = getLong(params, "msrid");
                target = new SecuredChatTarget(msuid, targetUuid, msrid, groupId);
                break;
            }
            default:
                // Any other chat type gets the shared EmptyChatTarget singleton instead of a new
                // object.
                target = defaultTarget;
        }
        return target;
    }
}
