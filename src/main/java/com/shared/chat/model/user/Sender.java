package com.shared.chat.model.user;

import com.chat.client.model.user.Contact.ContactType;
import com.im.client.model.user.UserRef;

/**
 * Sender.
 */
public class Sender extends UserRef {
    private long omsuid;
    private String sig;
    private String ounk;
    private ContactType outp;

    public Sender(long omsuid, String sig, String ounk, ContactType outp) {
        this.omsuid = omsuid;
        this.sig = sig;
        this.ounk = ounk;
        this.outp = outp;
    }

    /** The sender's id, name ("ounk"), avatar ("omsusig") and kind of account. */
    public com.core.data.chat.entity.ResEntity getResEntity() {
        return new com.core.data.chat.entity.ResEntity(omsuid, ounk, sig, outp);
    }
}
