/*
 * Call event for a call that got no response; it carries no data and its event type is always
 * NO_RESPONSE.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 未响应
 */
public final class NoResponseEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.NO_RESPONSE;
    }

}
