package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.UserNames;
import com.google.common.collect.ImmutableMap;

/**
 * The pinyin the server gives for each name sent ("py": n, p, ps).
 */
public class PinyinMapData extends BaseMessage {
    private ImmutableMap<String, UserNames> names = ImmutableMap.of();

    public ImmutableMap<String, UserNames> getNames() {
        return names;
    }

    public void setNames(ImmutableMap<String, UserNames> names) {
        this.names = names;
    }
}
