package com.d.a.l.b.c.a.vibration.content;

/**
 * Same accessors as TextVibration but without hasText(), so callers must check the text
 * themselves.
 */
public interface TimedVibration extends FlaggedVibration {
    String getText();

    long getTimestamp();
}
