package com.lanvevo.facade.event.base;

import com.core.im.event.revoke.RevokeResultEvent;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

/** A chat event listener that also hears revoke results and secured messages recalled; every hook does nothing by default. */
public class BaseEventListener extends ChatEventListener {

    public void onEvent(RevokeResultEvent event) {
    }

    public void onEvent(MessageDeletedEvent event) {
    }
}
