/*
 * Builds a GroupMemberAgreedContent for the group-member-agreed type; the proto argument is never
 * read, so each call yields a new content object created with no arguments.
 */
package com.lanvevo.notification.convert;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupMemberAgreedContent;

final class GroupMemberAgreedConverter {
    public static GroupMemberAgreedContent create(ChatMessageProto proto) {
        return new GroupMemberAgreedContent();
    }
}
