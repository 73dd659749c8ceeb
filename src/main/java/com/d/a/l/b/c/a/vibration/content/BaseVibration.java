/*
 * Package-private base that gives vibration contents an immutable flag, set once in the
 * constructor and read through the final isFlagged.
 */
package com.d.a.l.b.c.a.vibration.content;

import com.d.a.l.b.c.a.vibration.AbstractVibration;

abstract class BaseVibration extends AbstractVibration implements FlaggedVibration {
    private final boolean flagged;

    BaseVibration(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public final boolean isFlagged() {
        return flagged;
    }
}
