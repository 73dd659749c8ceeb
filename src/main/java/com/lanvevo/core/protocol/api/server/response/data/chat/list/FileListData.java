package com.lanvevo.core.protocol.api.server.response.data.chat.list;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.common.domain.entity.file.item.FileInfo;
import com.google.common.collect.ImmutableList;

/**
 * The files shared in a chat ("files"), and whether the list may be shown ("ise").
 */
public class FileListData extends BaseMessage {
    private boolean enabled;
    private ImmutableList<FileInfo> files = ImmutableList.of();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ImmutableList<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(ImmutableList<FileInfo> files) {
        this.files = files;
    }
}
