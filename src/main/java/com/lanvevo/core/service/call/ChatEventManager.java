package com.lanvevo.core.service.call;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatAcceptMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatRejectMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatResumeMessage;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.RavlMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;

/**
 * ChatEventManager.
 */
public class ChatEventManager {
    private static final ChatEventManager INSTANCE = new ChatEventManager();

    public static ChatEventManager getInstance() {
        return INSTANCE;
    }

    public void onCallAccepted(AvChatAcceptMessage a0) {
    }

    public void onCallRejected(AvChatRejectMessage a0) {
    }

    public void onCallResumed(AvChatResumeMessage a0) {
    }

    public void onRavl(RavlMessage a0) {
    }

    public void onStopTyping(StopTypingMessage a0) {
    }

    public void onTyping(TypingMessage a0) {
    }
}
