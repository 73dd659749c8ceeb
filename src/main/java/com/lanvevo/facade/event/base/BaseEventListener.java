package com.lanvevo.facade.event.base;

import com.core.im.event.revoke.RevokeResultEvent;
import com.lanvevo.core.bus.listen.api.ChatEventListener;

/** A chat event listener that also hears revoke results; every hook does nothing by default. */
public class BaseEventListener extends ChatEventListener {

    public void onEvent(RevokeResultEvent event) {
    }
}
