package yx.parrot.im.notice.model;

import com.lanvevo.android.push.PushPayload;

/** A pushed message on its way to the screen in front. */
public class MessageEnvelope {

    private final PushPayload payload;

    public MessageEnvelope(PushPayload payload) {
        this.payload = payload;
    }

    public PushPayload getPayload() {
        return payload;
    }
}
