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
    private ImmutableMap<String, UserNames> names = ImmutableMap.of();
    private ImmutableMap<String, ServerMetooUserData> users = ImmutableMap.of();

    public ImmutableMap<String, UserNames> getNames() {
        return names;
    }

    public void setNames(ImmutableMap<String, UserNames> names) {
        this.names = names;
    }

    public ImmutableMap<String, ServerMetooUserData> getUsers() {
        return users;
    }

    public void setUsers(ImmutableMap<String, ServerMetooUserData> users) {
        this.users = users;
    }
}
