/*
 * Package-private contract for vibration contents carrying a boolean flag.
 */
package com.d.a.l.b.c.a.vibration.content;

import com.d.a.l.b.c.a.vibration.VibrationAction;

interface FlaggedVibration extends VibrationAction {
    boolean isFlagged();
}
