/*
 * Payload that carries a FileCenterList beside the base result fields. The list is null until
 * setFileCenters is called, and it is not part of the JSON form.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.app.messenger.core.sdk.service.file.model.FileCenterList;

public class FileCenterMessage extends BaseMessage {
    private FileCenterList fileCenters;

    public FileCenterList getFileCenters() {
        return this.fileCenters;
    }

    public void setFileCenters(FileCenterList fileCenters) {
        this.fileCenters = fileCenters;
    }
}
