package com.lanvevo.core.service.call;

import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatAcceptMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatRejectMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatResumeMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.RavlMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;

/**
 * Hands the call and typing pushes the transport parses to the app, through its event bus.
 */
public class ChatEventManager {
    private static final ChatEventManager INSTANCE = new ChatEventManager();

    public static ChatEventManager getInstance() {
        return INSTANCE;
    }

    public void onCallAccepted(AvChatAcceptMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }

    public void onCallRejected(AvChatRejectMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }

    public void onCallResumed(AvChatResumeMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }

    public void onRavl(RavlMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }

    public void onStopTyping(StopTypingMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }

    public void onTyping(TypingMessage event) {
        EventDispatcher.getInstance().dispatch(event);
    }
}
