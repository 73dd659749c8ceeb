/*
 * Call event whose type is fixed to VIDEO_CALL_CANCELED; it carries no data.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class VideoCallCanceled extends BaseCallEvent {

    public CallMessageType getType() {
        return CallMessageType.VIDEO_CALL_CANCELED;
    }

}
