/*
 * Carries the file-center info returned for a file-server request in one mutable field that stays
 * null until setFileCenterInfo is called; toString prints just that field.
 */
package com.client.sdk.core.api.remote.packet.inbound.http.fileserver;

import com.app.messenger.core.sdk.service.file.model.FileCenterInfoData;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class FileServerResponseData extends BaseMessage {

    private FileCenterInfoData fileCenterInfo;

    public FileCenterInfoData getFileCenterInfo() {
        return this.fileCenterInfo;
    }

    public void setFileCenterInfo(FileCenterInfoData fileCenterInfo) {
        this.fileCenterInfo = fileCenterInfo;
    }

    @Override
    public String toString() {
        return "HttpGetFileServerResponseData{" +
                "fileCenterInfoData=" + fileCenterInfo +
                '}';
    }
}
