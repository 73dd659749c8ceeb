/*
 * Package-private base whose isNull answers false, which marks a real call event.
 */
package com.d.a.c.e.b.c.a.call;

abstract class BaseCallEvent extends CallEvent {

    @Override
    public boolean isNull() {
        return false;
    }

}
