/*
 * Call event for a canceled video call that carries no data; its event type is always
 * VIDEO_CALL_CANCELED.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 取消视频通话事件
 */
public final class VideoCallCanceledEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.VIDEO_CALL_CANCELED;
    }

}
