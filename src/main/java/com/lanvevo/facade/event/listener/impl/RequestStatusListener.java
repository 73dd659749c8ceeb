package com.lanvevo.facade.event.listener.impl;

import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.facade.protocol.im.response.server.push.secured.SecuredRoomResult;

/**
 * Hears the answer to a request for a secured chat.
 */
public abstract class RequestStatusListener extends ChatEventListener {

    public abstract void onRequestResult(SecuredRoomResult response);
}
