/*
 * Single shared placeholder that answers true to isNull and, unlike the real events, has no
 * getType method.
 */
package com.d.a.c.e.b.c.a.call;

public final class NoCallEvent extends CallEvent {

    public static final NoCallEvent INSTANCE = new NoCallEvent();

    private NoCallEvent() { }

    @Override
    public boolean isNull() {
        return true;
    }

}
