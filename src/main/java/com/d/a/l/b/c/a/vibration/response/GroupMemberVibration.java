/*
 * Marker interface with no members for group member vibrations such as GroupMemberAgreedVibration.
 */
package com.d.a.l.b.c.a.vibration.response;

import com.d.a.l.b.c.a.vibration.VibrationAction;

public interface GroupMemberVibration extends VibrationAction {
}
