/*
 * Wraps the message's raw, unparsed content JSON in a GeneralEvent.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.GeneralEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class ContentUrlMapper {

    public static GeneralEvent toContentUrl(ChatMessageProto proto) {

        return new GeneralEvent(proto.getContentJson());
    }
}
