package com.lanvevo.app.transport.core.message.model.incoming.chat.device;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatRejectMessage;

/**
 * ActionEvent.
 */
public class ActionEvent extends AvChatRejectMessage {
    private long applicantId;
    private long ownerId;
    private int result;

    public ActionEvent(long applicantId, long ownerId, int result) {
        this.applicantId = applicantId;
        this.ownerId = ownerId;
        this.result = result;
    }
}
