package com.lanvevo.notification.convert;

import com.lanvevo.core.protocol.model.chat.message.system.notice.entity.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupMemberAgreedContent;

final class GroupMemberAgreedConverter {
    /**
     * The proto is never read, so every call returns a new, empty agreement content.
     */
    public static GroupMemberAgreedContent create(ChatMessageProto proto) {
        return new GroupMemberAgreedContent();
    }
}
