package com.lanvevo.core.service.call;

import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.d.a.l.b.c.a.type.ChatEndSource;
import com.d.a.l.b.c.a.type.DeviceType;
import com.d.a.l.b.c.a.type.PublishMode;
import com.lanvevo.core.event.dispatch.EventDispatcher;

/**
 * Posts every change of a group call on the app's event bus as a {@link CallEvent}.
 */
public class GroupCallManager {
    private static final GroupCallManager INSTANCE = new GroupCallManager();

    public static GroupCallManager getInstance() {
        return INSTANCE;
    }

    public void onCallEnded(long groupId, long callId, long initiatorId, long endTime,
                            ChatEndSource endReason, DeviceType endDevice) {
        post(new CallEvent(true, groupId, callId, initiatorId, CallEvent.Phase.ENDED, endTime,
                endReason, endDevice));
    }

    public void onCallInitialized(long groupId, long callId, String mediaServer, long initiatorId,
                                  long initTime) {
        post(new CallEvent(true, groupId, callId, initiatorId, CallEvent.Phase.INITIALIZED,
                initTime, mediaServer));
    }

    public void onCallRequested(long groupId, long callId, long initiatorId, String initiatorName,
                                AudioChatStatus mediaType, long requestTime, String channelKey,
                                String mediaServer, long ringTime) {
        post(new CallEvent(true, groupId, callId, initiatorId, CallEvent.Phase.REQUESTED,
                requestTime, initiatorName, mediaType, channelKey, mediaServer, ringTime));
    }

    public void onCallStarted(long groupId, long callId, long initiatorId, String mediaServer,
                              long startTime, PublishMode mediaType, String channelKey) {
        post(new CallEvent(true, groupId, callId, initiatorId, CallEvent.Phase.STARTED, startTime,
                mediaServer, mediaType, channelKey));
    }

    private void post(CallEvent event) {
        EventDispatcher.getInstance().dispatch(event);
    }
}
