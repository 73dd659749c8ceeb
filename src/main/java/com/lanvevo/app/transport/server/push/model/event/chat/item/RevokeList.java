package com.lanvevo.app.transport.server.push.model.event.chat.item;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.RavlMessage;
import com.chat.client.data.remote.sync.conversation.TimestampedFlag;
import java.util.List;

/**
 * Revoke flags by time ("ravl").
 */
public class RevokeList extends RavlMessage {
    private final List<TimestampedFlag> flags;

    public RevokeList(List<TimestampedFlag> flags) {
        this.flags = flags;
    }

    public List<TimestampedFlag> getFlags() {
        return flags;
    }
}
