/*
 * Call event whose type is fixed to NO_RESPONSE; it carries no data.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class NoResponse extends BaseCallEvent {

    public CallMessageType getType() {
        return CallMessageType.NO_RESPONSE;
    }

}
