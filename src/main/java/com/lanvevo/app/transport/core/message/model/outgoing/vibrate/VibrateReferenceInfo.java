package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserMessage;

/**
 * The private vibration a VIBRES command sends.
 */
public class VibrateReferenceInfo {
    private final PrivateVibrateUserMessage message;

    public VibrateReferenceInfo(PrivateVibrateUserMessage message) {
        this.message = message;
    }

    public PrivateVibrateUserMessage getMessage() {
        return message;
    }
}
