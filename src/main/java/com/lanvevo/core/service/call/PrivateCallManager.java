package com.lanvevo.core.service.call;

import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.d.a.l.b.c.a.type.ChatEndSource;
import com.d.a.l.b.c.a.type.DeviceType;
import com.d.a.l.b.c.a.type.PublishMode;
import com.lanvevo.core.event.dispatch.EventDispatcher;

/**
 * Posts every change of a private call on the app's event bus as a {@link CallEvent}.
 */
public class PrivateCallManager {
    private static final PrivateCallManager INSTANCE = new PrivateCallManager();

    public static PrivateCallManager getInstance() {
        return INSTANCE;
    }

    public void onCallEnded(long targetId, long callId, long initiatorId, long endTime,
                            ChatEndSource endReason, DeviceType endDevice, String deviceUuid) {
        post(new CallEvent(false, targetId, callId, initiatorId, CallEvent.Phase.ENDED, endTime,
                endReason, endDevice, deviceUuid));
    }

    public void onCallInitialized(long targetId, long callId, String mediaServer, long initiatorId,
                                  long initTime) {
        post(new CallEvent(false, targetId, callId, initiatorId, CallEvent.Phase.INITIALIZED,
                initTime, mediaServer));
    }

    public void onCallRequested(long targetId, long callId, long initiatorId, String initiatorName,
                                AudioChatStatus mediaType, long requestTime, String channelKey,
                                String mediaServer, long ringTime) {
        post(new CallEvent(false, targetId, callId, initiatorId, CallEvent.Phase.REQUESTED,
                requestTime, initiatorName, mediaType, channelKey, mediaServer, ringTime));
    }

    public void onCallResumeRequested(long targetId, long callId, long initiatorId,
                                      String initiatorName, AudioChatStatus mediaType,
                                      long requestTime, String channelKey, String mediaServer,
                                      long ringTime) {
        post(new CallEvent(false, targetId, callId, initiatorId, CallEvent.Phase.RESUME_REQUESTED,
                requestTime, initiatorName, mediaType, channelKey, mediaServer, ringTime));
    }

    public void onCallStarted(long targetId, long callId, long initiatorId, String mediaServer,
                              long startTime, PublishMode mediaType, String channelKey, int pts) {
        post(new CallEvent(false, targetId, callId, initiatorId, CallEvent.Phase.STARTED, startTime,
                mediaServer, mediaType, channelKey, pts));
    }

    private void post(CallEvent event) {
        EventDispatcher.getInstance().dispatch(event);
    }
}
