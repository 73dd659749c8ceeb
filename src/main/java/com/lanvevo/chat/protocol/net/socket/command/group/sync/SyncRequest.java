package com.lanvevo.chat.protocol.net.socket.command.group.sync;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.params.conversation.ConversationSyncBody;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.SyncQuery;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * The sync of one group chat ("HM" with rmsg.cvs = [{rid, tp, cs}]).
 */
@Label(name = "HM")
public class SyncRequest extends Command {
    private final SyncQuery query;

    public SyncRequest(SyncQuery query) {
        this.query = query;
    }

    @Override
    protected JsonObject getParams() {
        return new ConversationSyncBody().buildRequest(query);
    }
}
