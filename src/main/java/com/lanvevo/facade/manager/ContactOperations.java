package com.lanvevo.facade.manager;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.transport.request.vibrate.VibrationStartResponse;
import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserRecord;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.app.core.contact.model.GeneralContact;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.model.group.GroupInfo;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.GroupVibrateRequest;
import com.lanvevo.facade.protocol.api.push.chat.contact.vibrate.PrivateVibrateRequest;
import com.sdk.model.messaging.entity.body.MessageBody;

/**
 * Answers what the contact facade asks about contacts and conversations from the contact cache.
 */
public class ContactOperations {
    public boolean isFlagged(long id) {
        return UserManager.getInstance().getContact(id).isHidden();
    }

    public boolean isFriend(long id) {
        Contact contact = UserManager.getInstance().getContact(id);
        return contact instanceof GeneralContact && ((GeneralContact) contact).isFriend();
    }

    public boolean isGroupVisible(GroupInfo group) {
        return false;
    }

    public boolean isMessageVisible(MessageBody body) {
        return MessageBody.State.HIDDEN != body.getState();
    }

    public void sendGroupVibrate(GroupVibrateRequest request) {
    }

    /** Sends the shake over the long connection (VIBREQ). */
    public void sendPrivateVibrate(PrivateVibrateRequest request) {
        MessageSender.getInstance().send(new VibrationStartResponse(
                new PrivateVibrateUserRecord(request.messageId, request.text, null, request.userId)));
    }
}
