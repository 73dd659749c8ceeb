package com.platform.client.lib.core.net.message;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.facade.api.MessageSender;
import com.platform.common.core.lib.result.ApiResult;

/** What follows a registration: the new account's long connection, which syncs its data once signed in. */
public class PostRegisterRequest implements MessageSender.Request {

    public static PostRegisterRequest create() {
        return new PostRegisterRequest();
    }

    @Override
    public ApiResult send(MessageListener listener) {
        return MessageSender.getInstance().connect(listener);
    }
}
