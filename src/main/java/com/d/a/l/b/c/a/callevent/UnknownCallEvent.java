/*
 * Fallback call event for kinds that are not recognised. It is one shared instance behind a
 * private constructor and reports UNKNOWN. Unlike the AbstractCallEvent subclasses, whose isNull
 * is fixed false, it answers true.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 未知通话事件类型
 */
public final class UnknownCallEvent extends CallEvent {
    /**
     * A public field is used instead of a getter, and the constructor is private, so callers may
     * compare against it by identity.
     */
    public static final UnknownCallEvent instance = new UnknownCallEvent();

    private UnknownCallEvent() {
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.UNKNOWN;
    }

}
