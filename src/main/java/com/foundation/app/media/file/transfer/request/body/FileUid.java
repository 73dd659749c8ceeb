package com.foundation.app.media.file.transfer.request.body;

/**
 * Extra data ("esd") attached to a private chat with one user ("fuid").
 */
public class FileUid {
    private final long userId;
    private final String extraData;

    public FileUid(long userId, String extraData) {
        this.userId = userId;
        this.extraData = extraData;
    }

    public long getUserId() {
        return userId;
    }

    public String getExtraData() {
        return extraData;
    }
}
