/*
 * Wraps the self-destruct mode in an enabled event, reading it from a synced message's
 * getSelfDestructMode() or from a notice's getMode(). The disabled case has no converter;
 * SystemMessageConverter returns a shared instance for it.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.SelfDestructEnabledEvent;
import com.lanvevo.client.data.model.message.system.group.notice.SelfDestructNotice;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class SelfDestructEnabledConverter {

    public static SelfDestructEnabledEvent convertSelfDestructEnabled(ChatMessageProto message) {
        return new SelfDestructEnabledEvent(message.getSelfDestructMode());
    }

    public static SelfDestructEnabledEvent convertSelfDestructEnabledEvent(SelfDestructNotice notice) {
        return new SelfDestructEnabledEvent(notice.getMode());
    }
}
