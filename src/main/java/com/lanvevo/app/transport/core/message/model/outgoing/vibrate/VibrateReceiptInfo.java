package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.GroupVibrateAllRecord;

/**
 * The group vibration record a VIBREQ command sends.
 */
public class VibrateReceiptInfo {
    private final GroupVibrateAllRecord message;

    public VibrateReceiptInfo(GroupVibrateAllRecord message) {
        this.message = message;
    }

    public GroupVibrateAllRecord getMessage() {
        return message;
    }
}
