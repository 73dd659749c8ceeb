package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.GroupVibrateAllMessage;

/**
 * The group vibration a VIBRES command sends.
 */
public class VibrateForwardInfo {
    private final GroupVibrateAllMessage message;

    public VibrateForwardInfo(GroupVibrateAllMessage message) {
        this.message = message;
    }

    public GroupVibrateAllMessage getMessage() {
        return message;
    }
}
