/*
 * Wraps the message's self-destruct time in a SelfDestructNotice for the enabled case; the
 * dispatcher builds the disabled case through NoticeFactory instead.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.lanvevo.client.data.model.message.system.group.notice.SelfDestructNotice;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class SelfDestructMapper {

    public static SelfDestructNotice mapSelfDestruct(ChatMessageProto message) {
        return new SelfDestructNotice(message.getSelfDestructTime());
    }
}
