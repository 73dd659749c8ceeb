package com.lanvevo.app.transport.core.message.model.incoming.chat.device;

/**
 * ActionEvent.
 */
public class ActionEvent {
    private long applicantId;
    private long ownerId;
    private int result;

    public ActionEvent(long applicantId, long ownerId, int result) {
        this.applicantId = applicantId;
        this.ownerId = ownerId;
        this.result = result;
    }
}
