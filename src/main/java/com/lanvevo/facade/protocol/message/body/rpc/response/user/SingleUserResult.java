package com.lanvevo.facade.protocol.message.body.rpc.response.user;

import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The user found by a lookup.
 */
public class SingleUserResult extends BaseMessage {

    private ServerMetooUserData user;

    public ServerMetooUserData getUser() {
        return user;
    }

    public void setUser(ServerMetooUserData user) {
        this.user = user;
    }
}
