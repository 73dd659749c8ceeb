package com.lanvevo.facade.manager;

import com.lanvevo.facade.model.group.GroupInfo;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.GroupVibrateRequest;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.PrivateVibrateRequest;
import com.sdk.model.messaging.entity.body.MessageBody;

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

    public boolean isGroupVisible(GroupInfo a0) {
        return false;
    }

    public boolean isMessageVisible(MessageBody a0) {
        return false;
    }

    public void sendGroupVibrate(GroupVibrateRequest a0) {
    }

    public void sendPrivateVibrate(PrivateVibrateRequest a0) {
    }
}
