/*
 * Call event for a rejected video call that carries no data; its event type is always
 * VIDEO_CALL_REJECTED.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 拒绝视频通话事件
 */
public final class VideoCallRejectedEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.VIDEO_CALL_REJECTED;
    }

}
