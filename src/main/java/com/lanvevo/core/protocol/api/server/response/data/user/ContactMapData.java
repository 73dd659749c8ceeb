package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.chat.client.data.remote.sync.conversation.UserNames;
import com.google.common.collect.ImmutableMap;

/**
 * Phone contacts matched against users: the pinyin of each name ("py") and the user behind each
 * number ("u").
 */
public class ContactMapData extends BaseMessage {
    private ImmutableMap<String, UserNames> = ImmutableMap.of();
    private ImmutableMap<String, ServerMetooUserData> = ImmutableMap.of();

    public ImmutableMap<String, getUserNames>() {
        return UserNames>;
    }

    public void setUserNames>(ImmutableMap<String, UserNames>) {
        this.UserNames> = UserNames>;
    }

    public ImmutableMap<String, getServerMetooUserData>() {
        return ServerMetooUserData>;
    }

    public void setServerMetooUserData>(ImmutableMap<String, ServerMetooUserData>) {
        this.ServerMetooUserData> = ServerMetooUserData>;
    }
}
