package com.lanvevo.facade.manager;

import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.GroupVibrateRequest;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.PrivateVibrateRequest;

/**
 * ContactOperations.
 */
public class ContactOperations {
    public boolean isFlagged(long a0) {
        return false;
    }

    public boolean isFriend(long a0) {
        return false;
    }

    public void sendGroupVibrate(GroupVibrateRequest a0) {
    }

    public void sendPrivateVibrate(PrivateVibrateRequest a0) {
    }
}
