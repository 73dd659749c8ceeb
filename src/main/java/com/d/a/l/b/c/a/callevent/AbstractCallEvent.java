package com.d.a.l.b.c.a.callevent;

/**
 * 抽象通话事件
 */
abstract class AbstractCallEvent extends CallEvent {

    /**
     * 是否未知消息类型，通话事件中只有 {@link UnknownCallEvent} 的实例返回 true
     *
     * @return boolean
     */
    @Override
    public final boolean isNull() {
        // Final, so no known event subclass can claim to be unknown.
        return false;
    }
}
