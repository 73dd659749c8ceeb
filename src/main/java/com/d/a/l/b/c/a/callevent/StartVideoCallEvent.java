/*
 * Call event for starting a video call that carries no data; its event type is always
 * START_VIDEO_CALL.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 开始视频通话事件
 */
public final class StartVideoCallEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.START_VIDEO_CALL;
    }

}
