/*
 * Contract for group system events: each one reports a SystemMessageType and also answers isNull.
 */
package com.d.a.c.e.b.c.a.group;

import com.zenlavio.Nullable;
import com.d.a.l.b.c.a.type.SystemMessageType;

public interface GroupEvent extends Nullable {
    SystemMessageType getType();
}
