package com.lanvevo.f.o.a.b.b.a.k;

/**
 * Receives the "hp" flag of a code check reply.
 */
public interface HighlightListener {

    void setHighlight(boolean highlight);
}
