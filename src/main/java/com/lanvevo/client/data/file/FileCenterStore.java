package com.lanvevo.client.data.file;

import com.app.messenger.core.sdk.service.file.model.FileCenterInfoData;

/**
 * FileCenterStore.
 */
public class FileCenterStore {
    private static final FileCenterStore INSTANCE = new FileCenterStore();

    private FileCenterInfoData fileCenterInfo;

    public static FileCenterStore getInstance() {
        return INSTANCE;
    }

    public void setFileCenterInfo(FileCenterInfoData fileCenterInfo) {
        this.fileCenterInfo = fileCenterInfo;
    }
}
