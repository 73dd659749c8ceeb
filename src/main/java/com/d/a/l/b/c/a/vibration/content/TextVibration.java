/*
 * Flagged vibration that exposes text, a timestamp and whether the text is present.
 */
package com.d.a.l.b.c.a.vibration.content;

public interface TextVibration extends FlaggedVibration {
    String getText();

    long getTimestamp();

    boolean hasText();
}
