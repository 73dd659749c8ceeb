package com.lanvevo.facade.event.secured.base;

import com.lanvevo.facade.event.secured.api.SecuredListener;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

/** A SecuredListener that ignores every event; subclasses override what they need. */
public class BaseSecuredListener implements SecuredListener {

    @Override
    public void onCreateSessionResult(CreateSessionResult result) {
    }
}
