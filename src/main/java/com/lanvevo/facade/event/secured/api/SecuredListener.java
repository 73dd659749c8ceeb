package com.lanvevo.facade.event.secured.api;

import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

/** Hears the events of secured (self-destructing) chats. */
public interface SecuredListener {

    /** A request to open a secured chat was answered. */
    void onCreateSessionResult(CreateSessionResult result);
}
