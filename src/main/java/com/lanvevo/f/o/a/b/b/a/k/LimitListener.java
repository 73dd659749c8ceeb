package com.lanvevo.f.o.a.b.b.a.k;

/**
 * Receives the flags a verification code reply carries ("hp", "hr", "hl").
 */
public interface LimitListener {

    void setHighlightPinned(boolean highlightPinned);

    void setHighlightRead(boolean highlightRead);

    void setHighlightLoop(boolean highlightLoop);
}
