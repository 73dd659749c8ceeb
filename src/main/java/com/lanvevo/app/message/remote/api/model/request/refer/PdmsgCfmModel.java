package com.lanvevo.app.message.remote.api.model.request.refer;

/**
 * Confirms to the server that the user got a pending message: the user and the message's uuid.
 */
public class PdmsgCfmModel {

    private final long msuid;
    private final String referUuid;

    public PdmsgCfmModel(long msuid, String referUuid) {
        this.msuid = msuid;
        this.referUuid = referUuid;
    }

    public long getMsuid() {
        return msuid;
    }

    public String getReferUuid() {
        return referUuid;
    }
}
