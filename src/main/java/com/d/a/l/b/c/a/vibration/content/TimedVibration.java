package com.d.a.l.b.c.a.vibration.content;

/**
 * Same accessors as TextVibration but without hasText(), so callers must check the text
 * themselves.
 */
public interface TimedVibration extends FlaggedVibration {
    String getText();

    long getTimestamp();

    /** How long the vibration lasts; a vibration the user makes carries it as its time. */
    long getDuration();

    /** When the vibration stops. */
    long getEndTime();

    boolean isFinished();
}
