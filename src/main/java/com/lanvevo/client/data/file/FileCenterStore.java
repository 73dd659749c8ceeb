package com.lanvevo.client.data.file;

import com.app.messenger.core.sdk.service.file.model.FileCenterInfoData;

/**
 * FileCenterStore.
 */
public class FileCenterStore {
    private FileCenterInfoData fileCenterInfo;

    public static Object getInstance() {
        return null;
    }

    public void setFileCenterInfo(FileCenterInfoData a0) {
        this.fileCenterInfo = a0;
    }
}
